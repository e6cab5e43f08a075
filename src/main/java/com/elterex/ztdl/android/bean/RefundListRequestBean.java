/*
 * Paged list request carrying only the session, page and pagesize.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class RefundListRequestBean {
    @SerializedName("3rdsession")
    public String session;
    public int pagesize;// 10,
    public int page;// 1
}
