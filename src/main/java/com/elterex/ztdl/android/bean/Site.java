/*
 * Describes one site as Gson reads it, with id, name, address, owner contact, work hours, level
 * and location. SiteList and SiteChildList hold lists of it, and it is Serializable.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Site extends Base implements Serializable {

    public int siteid;
    public String sitename;
    public String address;
    /**
     * The JSON keys are the lowercase ownername and ownerphone, so these annotations are needed to
     * map them onto the camelCase field names.
     */
    @SerializedName("ownername")
    public String ownerName;
    @SerializedName("ownerphone")
    public String ownerPhone;
    public String siteOutlook;
    public String workStart;
    public String workEnd;
    public int level;
    public int ownersite;
    @SerializedName("3rdsession")
    public String session;
    /**
     * Read from the JSON key loc.
     */
    @SerializedName("loc")
    public String location;

}
