package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

//     * 通用接口-授权申请

public class AuthApplyRequestBean {
    /**
     * Sends an authorization code under the caller's session token.
     */
    @SerializedName(value = "3rdsession")
    public String session;  // string    token 凭证
    public String authcode;//	string	授权码
}
