package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Common fields of gateway push messages; result is a string, "0" or "-1".
 */
public class BaseWebSocketResponseBean {
    @SerializedName(value = "3rdsession")
    public String session;  // string    token 凭证
    public String transaction;//string  网关服务器转发锁请求事务编号/推送消息id
    public String msgtype;//	string	网关服务器转发请求操作命令码
    public String result;//	string	错误码 0：成功，-1：失败
    public String information; // 信息
}
