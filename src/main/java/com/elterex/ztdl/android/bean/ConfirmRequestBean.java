package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

//     * 确认丢失报警发生

public class ConfirmRequestBean {
    /**
     * Confirms one alarm, given by both battery uid and record id.
     */
    @SerializedName(value = "3rdsession")
    public String session;  // string    token 凭证
    public String uid;//	String	电池uid
    public int id;//	int	报警记录ID
}
