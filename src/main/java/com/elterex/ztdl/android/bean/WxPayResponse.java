/*
 * Response wrapper whose data carries payment parameters read from appid, partnerid, prepayid,
 * noncestr, timestamp, package and paysign, plus session, mchid and outtradeno. Both classes
 * override toString for logging.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class WxPayResponse extends Base {

    @SerializedName("data")
    public PayInfoData data;

    /**
     * This calls data.toString() directly, so calling it while data is null throws a
     * NullPointerException.
     */
    @Override
    public String toString() {
        return "WxPayResponse{" +
                "data=" + data.toString() +
                '}';
    }

    /**
     * Declared static, unlike the nested data classes in the other beans, so it can be created
     * without a WxPayResponse instance.
     */
    public static class PayInfoData {

        @SerializedName("3rdsession")
        public String session;
        public String appid;
        @SerializedName("partnerid")
        public String partnerId;
        @SerializedName("prepayid")
        public String prepayId;
        @SerializedName("noncestr")
        public String nonceStr;
        @SerializedName("timestamp")
        public String timeStamp;
        /**
         * Gson runs the implicit no-argument constructor, so this default stays when the JSON has
         * no package key and is replaced when it has one.
         */
        @SerializedName("package")
        public String packageValue = "Sign=WXPay";
        /**
         * Read from paysign but stored in sign.
         */
        @SerializedName("paysign")
        public String sign;

        public String mchid;

        public String outtradeno;

        /**
         * mchid and outtradeno are left out of this string.
         */
        @Override
        public String toString() {
            return "PayInfoData{" +
                    "session='" + session + '\'' +
                    ", appid='" + appid + '\'' +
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
