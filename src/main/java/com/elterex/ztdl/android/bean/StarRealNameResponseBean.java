/*
 * Response wrapper whose data returns the session and an idAuthToken string, read by Gson from
 * keys of the same names.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class StarRealNameResponseBean extends Base {


    @SerializedName("data")
    public StarRealNameData data;

    public class StarRealNameData {
        @SerializedName("3rdsession")
        public String session;
        public String idAuthToken;
    }

}
