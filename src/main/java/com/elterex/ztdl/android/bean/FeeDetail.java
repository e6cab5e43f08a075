/*
 * Fee details for a device: data carries fee, deposit and insurance amounts and flags.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeeDetail extends Base implements Serializable {
    @SerializedName("data")
    public FeeDetailData data;

    public static class FeeDetailData {
        @SerializedName("3rdsession")
        public String session;
        public String uid;
        public double fee;
        public double deposit;
        public double insured_deposit;
        public int aevalible;
        public double insurance_fee;
        /**
         * FeeDetailData is static with an implicit no-arg constructor, so Gson keeps -1 when
         * insurance_flag is absent from the JSON.
         */
        public int insurance_flag = - 1;
    }

}
