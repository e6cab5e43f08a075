/*
 * Site query body keyed by the location string loc. op defaults to sitelistquery and range
 * defaults to 20 unless the caller overrides them.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class SiteListRequestBean {

    @SerializedName("3rdsession")
    public String session;

    public String loc;
    public String op = "sitelistquery";
    public int range = 20;

    /**
     * Prints every field, session included, so any log written from it carries the session value.
     */
    @Override
    public String toString() {
        return "SiteListRequestBean{" +
                "session='" + session + '\'' +
                ", loc='" + loc + '\'' +
                ", op='" + op + '\'' +
                ", range=" + range +
                '}';
    }
}
