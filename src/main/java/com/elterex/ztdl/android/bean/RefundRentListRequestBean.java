/*
 * Paged rent refund list request, same shape as RefundListRequestBean.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class RefundRentListRequestBean {

    @SerializedName("3rdsession")
    public String session;
    public int pagesize;// 10,
    public int page;
}
