/*
 * Rent refund response; its data object carries nothing but the session key.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RefundRentResponseBean extends Base implements Serializable {
    @SerializedName("data")
    public RefundRentData data;

    public class RefundRentData{

        @SerializedName("3rdsession")
        public String session;
    }

}
