package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * idcardno is a String, as in the submit request: an 18-character number may end in X.
 */
public class StartRealNameRequestBean {

    @SerializedName("3rdsession")
    public String session;
    public String realname;
    public String idcardno;
    public String clientType;
}
