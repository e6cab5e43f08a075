package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The pages to ask for; status picks transfers in (0) or out (1).
 */
public class AllocationListRequestBean {
    @SerializedName(value = "3rdsession")
    public  String  session;
    public  int  page;//	无	页码
    public  int  pagesize;//	无	单页数量
    public  int  status;//	无	调拨类型（0=调入，1=调出）
}
