/*
 * Profit balance response: data gives total balance, the part that can be withdrawn and the part
 * already requested, all as doubles.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyProfitResult extends Base implements Serializable {

    @SerializedName("data")
    public MyProfitData data;

    public class MyProfitData implements Serializable {
        @SerializedName("3rdsession")
        public String session;
        public double balance;//": 100.10 余额
        public double balanceextract;//可提现余额
        public double balancerequest;//已提交提现余额
    }
}
