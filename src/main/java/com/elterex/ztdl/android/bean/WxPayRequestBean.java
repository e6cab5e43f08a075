/*
 * Payment request body carrying totalfee, rechargetype and point. paychannel and ct both default
 * to 1 unless the caller changes them.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class WxPayRequestBean {
    @SerializedName("3rdsession")
    public String session;
    public int paychannel = 1;
    public int ct = 1;
    /**
     * totalfee is a double, so Gson writes it with a decimal point, for example 10.0 for 10.
     */
    public double totalfee;
    public int rechargetype;
    public String point;
}
