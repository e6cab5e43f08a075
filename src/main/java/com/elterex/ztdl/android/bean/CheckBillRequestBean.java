package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

//     * 会员管理----对账单

public class CheckBillRequestBean {
    @SerializedName(value = "3rdsession")
    public String session;  // string    token 凭证
    public String siteid;//	string	站点id
    /**
     * Month of the statement, sent as a string.
     */
    public String month;//	string	月份
    public int page;//	int	页码
    public int pagesize;//	int	单页数量
}
