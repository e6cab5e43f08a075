/*
 * Response wrapper whose data returns the session together with transaction and result strings.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubcribeResult extends Base implements Serializable {

    @SerializedName("data")
    public SubcribeResultData data;

    public class SubcribeResultData {
        @SerializedName("3rdsession")
        public String session;
        public String transaction;
        public String result;
    }
}
