/*
 * Recharge request: totalfee is a double amount; rechargetype and paychannel are int codes.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public  class RechargeRequestBean {
    @SerializedName("3rdsession")
    public String session;
    public double totalfee;//20000,
    public int rechargetype; //5,
    public int paychannel; //2 1微信 2支付宝
}
