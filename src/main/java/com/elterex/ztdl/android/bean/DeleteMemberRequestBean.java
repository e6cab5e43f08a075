package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

//     * 会员管理----删除会员

public class DeleteMemberRequestBean {
    /**
     * Removes a member, given by group id and member id.
     */
    @SerializedName(value = "3rdsession")
    public String session;  // string    token 凭证
    public int groupid;//	int	成员组ID
    public int keyid;//	int	成员ID
}
