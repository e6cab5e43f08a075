/*
 * Login request by phone number and auth code; ct goes out as 1 unless reassigned.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class LoginRequestBean {
    public String phonenumber;
    public String authcode;
    public String loc;
    public int ct =1;
    @SerializedName("3rdsession")
    public String session;
}
