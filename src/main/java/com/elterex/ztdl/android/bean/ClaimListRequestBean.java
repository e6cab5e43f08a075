package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

//     * 保险服务-获取理赔列表

public class ClaimListRequestBean {
    /**
     * Page number and page size for the claim list.
     */
    @SerializedName(value = "3rdsession")
    public String session;//    无	token 凭证
    public int page;//	无	页码
    public int pagesize;//	无	单页数量
}
