package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Paged order query.
 */
public class MyOrderRequestBean {
    @SerializedName("3rdsession")
    public String session;

    public int pagesize; // : 10,
    public int page;       // : 1,
    /**
     * The type field selects one of four order lists: owner, tenant, rent or rent return. The
     * values run from 0 to 3.
     */
    public int type; /** 查询账单类型 0,1,2,3 依次为 我的业主订单 我的租户订单 我的租金订单 退租订单
     *                  "type": 0      //0,1,2,3 依次为 我的业主订单 我的租户订单 我的租金订单 退租订单
     *
     */

}
