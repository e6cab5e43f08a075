package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

//     * 保险服务-重新申请

public class ClaimReApplyRequestBean {
    /**
     * Sends the claim again under the same claim_id with new details.
     */
    @SerializedName(value = "3rdsession")
    public String session;//    无	token 凭证
    public String claim_id;// 无	理赔单号
    public String name;// 无	姓名
    public String id_number;//	无	身份证号
    public String lost_time;//	无	丢失时间
    public String lost_location;//	无	丢失点
    public String description;//	无	描述
    public String picture;//	无	图片
    public String phone;//	无	手机
}
