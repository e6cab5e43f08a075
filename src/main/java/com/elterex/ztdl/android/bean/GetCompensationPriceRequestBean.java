/*
 * Asks for compensation prices for one device, keyed by session and uid.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class GetCompensationPriceRequestBean {
    @SerializedName("3rdsession")
    public String session;
    public String uid;
}
