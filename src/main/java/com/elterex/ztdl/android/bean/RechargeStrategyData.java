/*
 * Recharge options response: Gson reads data into balanceData, holding balances, deposit figures,
 * the point count and a list of recharge tiers that each pair an amount with points.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RechargeStrategyData extends Base implements Serializable {

    /**
     * Unlike most beans here the field is balanceData, yet the JSON key stays data.
     */
    @SerializedName("data")
    public ResponseAccountBalanceData balanceData;

    public class ResponseAccountBalanceData implements Serializable {

        public double balance;
        @SerializedName("deposit_balance")
        public double deposit_avaliable ; //押金可用
        @SerializedName("deposit_total")
        public double deposit_total; //押金总额
        @SerializedName("3rdsession")
        public String session;
        @SerializedName("current_point")
        public int current_point;
        /**
         * current_free has no SerializedName, so only a JSON key spelled current_free fills it;
         * otherwise it stays 0.
         */
        public double current_free;
        /**
         * In the sample below each tier's point is half its amount, e.g. 10.00 gives 5 and 200.00
         * gives 100; the code reads both as sent and computes nothing.
         */
        @SerializedName("rechargepolicy")
        public List<ResponseStrategyData> strategyData;

        /**
         * {
         * "data": {
         *      "deposit_balance": 15.00,
         * "deposit_total": 100.00,//押金总额
         * "balance": 23.00,
         * "rechargepolicy": [{
         * "recharge": 10.00,
         * "point": 5
         *    }, {
         * "recharge": 20.00,
         * "point": 10
         *    }, {
         * "recharge": 30.00,
         * "point": 15
         *    }, {
         * "recharge": 50.00,
         * "point": 25
         *    }, {
         * "recharge": 100.00,
         * "point": 50
         *    }, {
         * "recharge": 200.00,
         * "point": 100
         *    }],
         * "current_point": 50//当前星星数
         *  },
         * "errcode": 0,
         * "errmsg": null
         * }
         */
    }

    public class ResponseStrategyData implements Serializable {
        public double recharge;//充值金额，单位元
        public int point;//对应积分
    }
}
