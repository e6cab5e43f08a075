/*
 * Asks for one group's details; groupid is sent as a JSON number.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class GroupDetailRequestBean {
    @SerializedName("3rdsession")
    public String session;
    public int groupid;
}
