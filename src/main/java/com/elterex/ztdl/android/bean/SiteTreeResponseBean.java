/*
 * Response wrapper whose data holds the session and a siteInfo list, which Gson reads into
 * SiteLeaf entries.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SiteTreeResponseBean extends Base implements Serializable {

    @SerializedName("data")
    public SiteTreeData data;

    public class SiteTreeData {
        @SerializedName("3rdsession")
        public String session;
        /**
         * The key is siteInfo with a capital I, unlike siteinfo in SiteList, and Gson matches it
         * exactly.
         */
        @SerializedName("siteInfo")
        public List<SiteLeaf> siteSiteLeafList;
    }
}
