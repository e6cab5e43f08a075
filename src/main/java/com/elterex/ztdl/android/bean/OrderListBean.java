/*
 * Order list response: data splits bills into usingbilllist and finishedbilllist, both lists of
 * OrderItem with site, device, bill id, times, remaining quota text and insurance fields.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderListBean extends Base implements Serializable {
    @SerializedName("data")
    public OrderData data;

    public class OrderData implements Serializable {
        @SerializedName("3rdsession")
        public String session;
        @SerializedName("usingbilllist")
        public List<OrderItem> usingbilllist;
        @SerializedName("finishedbilllist")
        public List<OrderItem> finishedbilllist;
    }

    public class OrderItem implements Serializable {
        public String sitename;
        /**
         * uid and billid are strings even when they look numeric, which keeps leading zeros and
         * letters intact.
         */
        public String uid;//"uid": "1335957",
        public String billid; //"billid": "18042624448698B6F",
        public String createtime; //"createtime": "2018-04-30 11:52:11",
        public String finishedtime; //"finishedtime": "2018-04-30 14:02:50",
        /**
         * remain is free text, so it can hold a phrase rather than an amount.
         */
        public String remain;//"remain": "额度用完",
        public String insured_start_time;
        public String insurance_end_time;
        public String insurance_id;
        public int claim = -1 ;
    }
}
