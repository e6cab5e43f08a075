/*
 * Body that submits a realpicUrl with realname, idcardno and clientType. It has the fields of
 * StartRealNameRequestBean plus realpicUrl.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class SubmitRealNameRequestBean {

    @SerializedName("3rdsession")
    public String session;

    public String realpicUrl;
    public String realname;
    public String idcardno;
    public String clientType;

}
