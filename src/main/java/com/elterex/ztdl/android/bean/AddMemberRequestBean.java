package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

//     * 会员管理----添加会员

public class AddMemberRequestBean {
    /**
     * The JSON key begins with a digit, so it cannot be used as a Java field name and is mapped
     * here.
     */
    @SerializedName(value = "3rdsession")
    public String session;  // string    token 凭证
    public String siteid;//string    站点id
    public String userphone;//string    成员电话
}
