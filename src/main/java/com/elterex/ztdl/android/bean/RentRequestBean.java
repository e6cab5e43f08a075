/*
 * Rent request for one device, with transaction, period, renttype and an int buyinsurance flag.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class RentRequestBean {
    @SerializedName("3rdsession")
    public String session;
    public String transaction;//":"18041966815426666", //租车交易号
    public String uid;//":"0010BD2D72", //设备ID
    public int period;//"120,", //租期
    public String renttype;//"2",  //租赁方式，期周季半年年
    public int buyinsurance;//1 //是否购买保险
}
