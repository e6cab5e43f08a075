package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

//     * 站点-调拨详情

public class AllocationDetailRequestBean {
    /**
     * Record id; 0 when it is not set.
     */
    public int id;//	int	调拨记录ID
    @SerializedName(value = "3rdsession")
    public String session;  // string    token 凭证
}
