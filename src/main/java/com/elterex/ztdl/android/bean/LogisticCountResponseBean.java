/*
 * Logistics count response: data holds confirm, device and transfer counts as ints, while type
 * arrives as a string and must be compared as one.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LogisticCountResponseBean extends Base implements Serializable {
    @SerializedName("data")
    public LogisticCountData data;

    public class LogisticCountData {
        @SerializedName("3rdsession")
        public String session;
        public int confirmcount;//0,
        public int devicenums;//6,
        public String type ;//"0"
        public int transfercount;//1,
    }

}
