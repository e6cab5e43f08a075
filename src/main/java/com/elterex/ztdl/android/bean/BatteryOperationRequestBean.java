package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * op is sent as a string: "0" opens and "1" closes.
 */
public class BatteryOperationRequestBean {
    @SerializedName(value = "3rdsession")
    public String session;
    public String uid;// 电池 uid
    public String op;// 锁操作的命令  开锁/关锁 0开锁 1关锁
    public String transaction;// 后台操作凭证
}
