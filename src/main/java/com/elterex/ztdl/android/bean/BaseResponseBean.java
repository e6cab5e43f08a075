/*
 * Response with the Base error fields plus the session token under 3rdsession.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class BaseResponseBean  extends Base {
    @SerializedName(value = "3rdsession")
    public String session;  // string    token 凭证
}
