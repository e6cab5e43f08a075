/*
 * Battery trace response: Base error fields plus data with the session token, a record transaction
 * and all locations as one string.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//        * 电池-电池轨迹

public class BatteryTraceResult extends Base implements Serializable {

    @SerializedName(value = "data")
    public BatteryTraceData data;

    public class BatteryTraceData {
        @SerializedName(value = "3rdsession")
        public String session;  // string    token 凭证
        public String transaction;//	string	记录标志
        public String locations;//	string	经纬度带时间戳
    }
}
