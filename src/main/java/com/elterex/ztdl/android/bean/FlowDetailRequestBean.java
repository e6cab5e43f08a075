/*
 * Paged query of account flow filtered by groupid, month and rechargetype; page and pagesize
 * select the slice.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class FlowDetailRequestBean {
    @SerializedName("3rdsession")
    public String session;
    public String groupid;
    public String month;
    public String rechargetype;
    public int pagesize;
    public int page ;
}
