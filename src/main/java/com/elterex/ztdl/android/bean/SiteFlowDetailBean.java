/*
 * Response for a site's money flow, grouped by month. data holds a detail list, and each
 * DetailData entry pairs a month string with a list of Item changes and a list of WithdrawItem
 * requests. Gson builds the whole tree from the keys given in the annotations.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SiteFlowDetailBean extends Base implements Serializable {

    @SerializedName("data")
    public FlowDetailData data;

    public class FlowDetailData {

        @SerializedName("3rdsession")
        public String session;
        @SerializedName("detail")
        public List<DetailData> detailList;
    }

    public class DetailData {

        @SerializedName("month")
        public String month;
        /**
         * The key must stay spelled siteprofitplowlist for Gson to match it.
         */
        @SerializedName("siteprofitplowlist")
        public List<Item> siteprofitplowlist;
        /**
         * This key has a capital L in List, unlike the all-lowercase keys around it; Gson matches
         * keys case-sensitively.
         */
        @SerializedName("siteprofitwithdrawList")
        public List<WithdrawItem> siteprofitwithdrawList;
    }

    public class WithdrawItem {

        public double money;
        public String requesttime;
        public int approvestatus;
    }

    public class Item {
        public double money;
        public int changetype;
        public String changedate;
        public double balanceafter;
    }
}
