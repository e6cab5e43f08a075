package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class ChangeBatteryRequestBean {
    @SerializedName(value = "3rdsession")
    public String session;// 无	token 凭证
    public String olduid;//	无	老电池
    public String newuid;//	无	新电池
    /**
     * Reason code sent as a string: 0, 1 or 2.
     */
    public String reason;//	无	租借说明 0：客户原因 1：车原因 2：电池原因
}
