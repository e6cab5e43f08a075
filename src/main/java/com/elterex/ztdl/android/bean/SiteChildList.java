/*
 * Response wrapper whose data object holds a childsiteinfo list of Site records plus the session,
 * filled by Gson.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SiteChildList extends Base implements Serializable {

    @SerializedName("data")
    public ResponseSiteListData data;

    public class ResponseSiteListData {
        /**
         * Gson leaves this null when the response has no childsiteinfo key, so check it before
         * iterating.
         */
        @SerializedName("childsiteinfo")
        public List<Site> childSiteInfoList;
        @SerializedName("3rdsession")
        public String session;
    }

}
