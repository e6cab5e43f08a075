/*
 * Request for one battery's details, identified by the session token and the battery uid.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class BatteryDetailRequestBean {
    @SerializedName(value = "3rdsession")
    public String session;
    public String uid;// 电池 uid
}
