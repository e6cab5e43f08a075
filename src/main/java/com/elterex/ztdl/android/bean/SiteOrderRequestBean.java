/*
 * Paged bill query body for one siteid and month. type is sent as 3 unless the caller sets another
 * value.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class SiteOrderRequestBean {

    @SerializedName("3rdsession")
    public String session;
    public String siteid;
    public String month;
    public int type = 3;
    public int page;
    public int pagesize;
}
