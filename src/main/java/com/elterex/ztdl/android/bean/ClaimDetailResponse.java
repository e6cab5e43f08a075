package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//     * 保险服务-理赔信息详情要用到

public class ClaimDetailResponse extends Base implements Serializable {

    @SerializedName(value = "data")
    public ClaimDetailData data;

    /**
     * Static nested class marked Serializable; it holds no reference to an outer object.
     */
    public static class ClaimDetailData implements Serializable {
        @SerializedName(value = "3rdsession")
        public String session;//    无	token 凭证
        /**
         * -1 means no state was sent; 0 to 7 are the claim stages.
         */
        public int state = -1;//	int	理赔单状态 0=尚未审核，1=拒绝理赔，2=待理赔，3=派车待授权，4=待归还，5=理赔完成，6=已宣告死亡，7=丢失自行找回
        public String name;//	姓名
        public String id_number;//	身份证号
        public String lost_time;//	丢失时间
        public String lost_location;//	丢失点
        public String claim_id;//	理赔单号
        public String description;//	理赔描述
        public String phone;//	手机
        public String comment;
        public String picture;//	图片
    }
}
