/*
 * Paged request body that names a siteid, page, pagesize and uid, with the session under
 * 3rdsession.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class SiteBatteryListRequestBean {

    @SerializedName("3rdsession")
    public String session;
    /**
     * siteid is a String here while Site holds it as an int, so callers must convert it.
     */
    public String siteid;
    public int page;
    public int pagesize;
    public String uid;
}
