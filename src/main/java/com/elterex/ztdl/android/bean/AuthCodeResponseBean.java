/*
 * Response to an authorisation code request: Base error fields plus, under data, the session token
 * and the returned code.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//     * 公共接口---申请授权码

public class AuthCodeResponseBean extends Base implements Serializable {
    @SerializedName(value = "data")
    public AuthCodeData data;

    public class AuthCodeData {
        @SerializedName(value = "3rdsession")
        public String session;  // string    token 凭证
        public String authcode;//	string	授权码
    }
}
