/*
 * Refund response whose data object holds just the session string under 3rdsession.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RefundResult extends Base implements Serializable {
    @SerializedName("data")
    public RefundData data;

    public class RefundData{
        @SerializedName("3rdsession")
        public String session;
    }
}
