package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

//     * 用户管理-实名认证

public class AuthenticationRequestBean {
    /**
     * Real-name check; the ID number and name are sent as given.
     */
    @SerializedName(value = "3rdsession")
    public String session;  // string    token 凭证
    public String idcard;//	string	身份证号
    public String name;//	string	姓名
}
