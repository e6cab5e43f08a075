/*
 * Paged site query body filtered by sitename. op defaults to sitelistquery, the same value
 * SiteListRequestBean sends.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class SiteListPageRequestBean {

    public String op = "sitelistquery";

    @SerializedName("3rdsession")
    public String session;

    public int page;
    public int pagesize;
    public String sitename;
}
