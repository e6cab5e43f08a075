/*
 * Payment confirmation request: merchant id, trade number and a signature string, with appid
 * already set on construction.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class PaymentConfirmRequestBean {
    @SerializedName("3rdsession")
    public String session;
    public String appid = "YOUR_WECHAT_APP_ID";
    public String mchid;
    public String outtradeno;
    public String paysign; //支付宝签名或微信sign

}
