package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

//     * 保险服务-申请理赔

public class ClaimApplyRequestBean {
    /**
     * Claim form for a lost battery; the picture is sent as a string.
     */
    @SerializedName(value = "3rdsession")
    public String session;//    无	token 凭证
    public String billid;// 无	租借订单
    public String name;// 无	姓名
    public String id_number;//	无	身份证号
    public String lost_time;//	无	丢失时间
    public String lost_location;//	无	丢失点
    /**
     * Sent under the key insuranceid, with no underscore.
     */
    public String insuranceid;
    public String phone;//	无	手机
    public String picture;//	无	图片
    public String description;//	无	理赔描述
}
