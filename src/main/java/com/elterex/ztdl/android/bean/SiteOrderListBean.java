/*
 * Response for a site's bills grouped by month. data holds sitebilllist, and each DetailData entry
 * gives a month with its totals and a monthbilllist of OrderItem bills.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SiteOrderListBean extends Base implements Serializable {

    @SerializedName("data")
    public SiteOrderData data;

    public class SiteOrderData {
        @SerializedName("3rdsession")
        public String session;
        @SerializedName("sitebilllist")
        public List<DetailData> sitebilllist;
    }

    public class DetailData {
        @SerializedName("month")
        public String month;
        /**
         * billcount and totalconsume are taken as sent. Nothing here recomputes them from
         * monthbilllist, so they need not match its size or sum.
         */
        public int billcount;
        public double totalconsume;
        @SerializedName("monthbilllist")
        public List<OrderItem> monthbilllist;
    }

    public class OrderItem {
        public String billid;
        public double consume;
        public String createtime;
        public String finishedtime;
        public int state;
    }
}
