/*
 * Updates nickname, email and gender; an unset gender goes out as 0, not absent.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class ModifyPersonalInfoRequestBean {
    @SerializedName("3rdsession")
    public String session;
    public String nickname;
    public String email;
    public int gender; //0为女，1为男
}
