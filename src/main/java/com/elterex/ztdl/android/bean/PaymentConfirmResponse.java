/*
 * Payment order response whose data carries the fields a mobile payment call needs, with toString
 * producing a readable dump of them.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class PaymentConfirmResponse extends Base {
    @SerializedName("data")
    public PayInfoData data;

    @Override
    public String toString() {
        return "WxPayResponse{" +
                "data=" + data.toString() +
                '}';
    }

    public static class PayInfoData {
        @SerializedName("3rdsession")
        public String session;
        /**
         * JSON keys such as partnerid and noncestr are mapped onto camelCase field names.
         */
        @SerializedName("partnerid")
        public String partnerId;
        @SerializedName("prepayid")
        public String prepayId;
        @SerializedName("noncestr")
        public String nonceStr;
        @SerializedName("timestamp")
        public String timeStamp;
        /**
         * package is a Java keyword, hence the rename; since PayInfoData is static, Gson keeps
         * Sign=WXPay when the key is absent.
         */
        @SerializedName("package")
        public String packageValue = "Sign=WXPay";
        @SerializedName("paysign")
        public String sign;
        public String appid;
        public String mchid;
        public String outtradeno;

        @Override
        public String toString() {
            return "PayInfoData{" +
                    "session='" + session + '\'' +
                    ", partnerId='" + partnerId + '\'' +
                    ", prepayId='" + prepayId + '\'' +
                    ", nonceStr='" + nonceStr + '\'' +
                    ", timeStamp='" + timeStamp + '\'' +
                    ", packageValue='" + packageValue + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }
}
