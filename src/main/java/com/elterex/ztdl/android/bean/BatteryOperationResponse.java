/*
 * Response to a lock or unlock command: Base error fields plus data with the session token, the
 * operation transaction and a result string.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//     * 电池-开锁/关锁

public class BatteryOperationResponse extends Base implements Serializable {

    @SerializedName(value = "data")
    public ResponseData data;

    public class ResponseData {
        @SerializedName(value = "3rdsession")
        public String session;
        public String transaction;//	string	后台操作凭证
        public String result;//	string	错误码 0：成功，-1：失败
    }
}
