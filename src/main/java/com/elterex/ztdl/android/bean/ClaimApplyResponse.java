/*
 * Claim submission response: Base error fields plus data with the session token and the new claim
 * number.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//     * 保险服务-申请理赔

public class ClaimApplyResponse extends Base implements Serializable {
    @SerializedName(value = "data")
    public ApplyData data;

    public class ApplyData {
        @SerializedName(value = "3rdsession")
        public String session;//    无	token 凭证
        public String claim_id;// 无	理赔单号
    }
}
