/*
 * Response wrapper whose data holds the siteinfo list of Site records and the session; it differs
 * from SiteChildList only in the list key.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SiteList extends Base implements Serializable {

    @SerializedName("data")
    public ResponseSiteListData data;

    public class ResponseSiteListData {
        @SerializedName("siteinfo")
        public List<Site> siteInfoList;
        @SerializedName("3rdsession")
        public String session;
    }

}
