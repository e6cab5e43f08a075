/*
 * Deposit refund list response: data holds depositpaymentlist as detailList, each PaymentItem
 * giving a bill id, amount and pay time, with paymentbillid the same key RefundRequestBean sends.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RefundBean extends Base implements Serializable {
    @SerializedName("data")
    public RefundData data;

    public class RefundData implements Serializable {

        @SerializedName("depositpaymentlist")
        public List<PaymentItem> detailList;
        @SerializedName("3rdsession")
        public String session;
    }

    public class PaymentItem implements Serializable {
        public String paymentbillid;
        public double money;
        public String paytime;
    }
}
