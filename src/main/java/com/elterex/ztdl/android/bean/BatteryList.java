/*
 * Battery list response: Base error fields plus data holding the session token, the deposit
 * balance and Battery items read from the devlist key.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

//     * 电池-电池列表


public class BatteryList extends Base implements Serializable {
    @SerializedName(value = "data")
    public ResponseBatteryListData data;

    public class ResponseBatteryListData implements Serializable {
        @SerializedName(value = "3rdsession")
        public String session;  // string    token 凭证
        public double balance;//	double	押金
        @SerializedName(value = "devlist")
        public List<Battery> devlist;
    }
}
