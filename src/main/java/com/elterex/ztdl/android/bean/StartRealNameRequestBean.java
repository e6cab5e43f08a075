package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * idcardno is an int here, while the submit request sends it as a String.
 */
public class StartRealNameRequestBean {

    @SerializedName("3rdsession")
    public String session;
    public String realname;
    public int idcardno;
    public String clientType;
}
