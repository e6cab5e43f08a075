/*
 * Feedback request covering several devices, as uid is an array; ct defaults to 0.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class FedbackRequestBean {
    @SerializedName("3rdsession")
    public String session;
    public String[] uid;//   [],//
    public int ct =  0;//   1,//加锁时写入
    public String reportReason = "退还";//   ""//加锁时写入
}
