/*
 * Request body that sends an array of uid strings with one stockid and the session; Gson writes
 * uid as a JSON array.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class SiteAllocationRequestBean {

    @SerializedName("3rdsession")
    public String session;
    public String[] uid;
    public int stockid;
}
