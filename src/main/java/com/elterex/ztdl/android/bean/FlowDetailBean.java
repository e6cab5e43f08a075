/*
 * Account flow history response: data holds detailList, grouped by month, and each month's
 * usraccountflowlist holds Item records of money and point changes with the balances remaining
 * after each.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FlowDetailBean  extends Base implements Serializable {
    @SerializedName("data")
    public FlowDetailData data;

    public class FlowDetailData {
        @SerializedName("3rdsession")
        public String session;
        @SerializedName("detail")
        public List<DetailData> detailList;
    }

    public class DetailData{
        @SerializedName("month")
        public String month;
        @SerializedName("usraccountflowlist")
        public List<Item> usraccountflowlist;
    }

    public class Item {
        /**
         * Tells which kind of change the record is; the codes 1 to 6 are listed on the next line.
         */
        public int type;
        //1	充值 2 租金退还 3 使用租金 4 使用星星 5 获得星星 6充值赠送
        public String changedate;
        public double money;
        public double moneyremain;
        public int point;
        public int pointremain ;
    }
}
