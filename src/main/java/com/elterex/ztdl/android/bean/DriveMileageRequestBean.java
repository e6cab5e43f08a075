/*
 * Requests mileage for one uid between start_time and end_time, both sent as strings.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class DriveMileageRequestBean {
    @SerializedName("3rdsession")
    public String session;
    public String uid;
    public String start_time;
    public String end_time;
}
