package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

//     * 保险服务-理赔信息详情要用到

public class ClaimDetailRequestBean {
    @SerializedName(value = "3rdsession")
    public String session;//    无	token 凭证
    public String claim_id;// 	无 理赔单号
    public String insurance_id;// 无 保险单号
}
