/*
 * Account summary response: data holds profile, deposit, rent and point figures and service phone
 * numbers, with several JSON keys mapped to differently named fields.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyAccount extends Base implements Serializable {
    @SerializedName("data")
    public ResponseMyAccountData data;

    public class ResponseMyAccountData {
        public String nickname;
        public String avatarurl;
        @SerializedName("idauth")
        public int idAuth ; //0:未认证,1:已认证，2,3：待审核，4：认证失败，5，审核中, 1表示可以租车,3表示也可以租车
        /**
         * The JSON key deposit_balance lands in deposit_avaliable; read this field name, not the
         * key.
         */
        @SerializedName("deposit_balance")
        public double deposit_avaliable ; //押金可用
        public double deposit_total; //押金总额
        /**
         * current_fee from JSON is stored as rent_total, and current_point below as point.
         */
        @SerializedName("current_fee")
        public double rent_total;// 当前可用租金
        @SerializedName("current_point")
        public int point;
        public List<String> srvnumberlist;// 服务电话
        @SerializedName("3rdsession")
        public String session;
        public int userCategory = -1 ; //: 3
    }
}
