/*
 * Request body that sends capacity and remain counts with pos, pos_time and uid, plus the session
 * under 3rdsession, for Gson serialization.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class ReportRemainRequestBean {

    public int capacity;
    public int remain;
    public String pos;
    public String pos_time;
    public String uid;

    @SerializedName("3rdsession")
    public String session;
}
