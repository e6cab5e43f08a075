/*
 * Subscription request for a list of devices; lease and period go out as 120 and 30 unless a
 * caller overwrites them.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailSubscribeRequestBean {
    @SerializedName("3rdsession")
    public String session;
    public String uid;
    public String op;
    public String transaction;
    public List<UidItem> device_list;
    public int lease = 120;
    public int period = 30;
    public String ev;
}
