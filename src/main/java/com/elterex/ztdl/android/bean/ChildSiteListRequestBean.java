package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

//     * 站点-站点列表 -- 根据siteid获取下级站点列表

public class ChildSiteListRequestBean {
    @SerializedName(value = "3rdsession")
    public String session;  // string    token 凭证
    /**
     * An int here, while other beans use a string siteid.
     */
    public int siteid;//	站点id
}
