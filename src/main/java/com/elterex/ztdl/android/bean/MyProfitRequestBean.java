/*
 * Profit request for a site; money is sent as a string, not a number.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class MyProfitRequestBean {
    @SerializedName("3rdsession")
    public String session;
    public String siteid;
    public String money;
}
