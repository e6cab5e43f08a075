/*
 * Rent payment list response: data maps rentpaymentlist to rentList of bill id, amount and pay
 * time; this PaymentItem is a separate type from RefundBean's despite the same fields.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RefundRentListResponseBean extends Base {

    @SerializedName("data")
    public RefundRentListData data;

    public class RefundRentListData{
        @SerializedName("rentpaymentlist")
        public List<PaymentItem> rentList;
        @SerializedName("3rdsession")
        public String session;
    }

    public class PaymentItem{
        public String paymentbillid;
        public double money;
        public String paytime;
    }
}
