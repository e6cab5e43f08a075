/*
 * Paged member list request for one site; siteid goes out as a string.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class MemberListRequestBean {
    @SerializedName("3rdsession")
    public String session;
    public String siteid;//1,
    public int pagesize;// 10,
    public int page;// 1
}
