/*
 * Request body that reports a region id, a region name and a location string, written out with
 * Gson.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class ReportCityRequestBean {

    public int regionid;
    public String regionname;
    public String loc;

    /**
     * Gson writes this under the key 3rdsession, because no Java identifier can start with a
     * digit.
     */
    @SerializedName("3rdsession")
    public String session;
}
