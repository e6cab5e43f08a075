/*
 * One group member record as Gson reads it from a member list; groupid and keyid start at -1,
 * which stays when those keys are absent.
 */
package com.elterex.ztdl.android.bean;

import java.io.Serializable;

public class Member implements Serializable {
    public String userid;
    public String username;
    public String phone;
    public String email;
    public int groupid = - 1;
    public String sitename;
    public String createTime;//"2018-04-01 10:00:00",
    public int keyid = - 1;
    public String headerpicfilepath;
    public String nickname;
    public int gender; //0:女，1：男
}
