package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Push message describing a battery; state is a string, and stateBean is built from it by client
 * code.
 */
public class BatteryDetailResultFromWebsocket extends BaseWebSocketResponseBean {
    public String uid;//	String	电池uid
    @SerializedName(value = "state")
    public String state;// 0未锁闭 1:锁闭
    public StateBean stateBean;
    public String netstate;//	网络状态 1在线 0离线
    public String loc;//	String	北纬39.123456,东经127.654321
    public String distance;
}
