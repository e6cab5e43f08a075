/*
 * Request body that holds only the session token, sent under the key 3rdsession.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class BaseRequestBean {
    @SerializedName(value = "3rdsession")
    public String session;  // string    token 凭证
}
