/*
 * Refund request naming a payment bill id and an amount, like RefundRentRequestBean.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class RefundRequestBean {
    @SerializedName("3rdsession")
    public String session;
    public String paymentbillid;
    public double money;
}
