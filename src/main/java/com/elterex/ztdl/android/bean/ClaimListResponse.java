/*
 * Claim list response: Base error fields plus data with the session token and ClaimItem entries
 * read from the claimlist key.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

//     * 保险服务-获取理赔列表

public class ClaimListResponse extends Base implements Serializable {

    @SerializedName(value = "data")
    public ClaimListData data;

    public class ClaimListData {
        @SerializedName(value = "3rdsession")
        public String session;//    无	token 凭证
        @SerializedName(value = "claimlist")
        public List<ClaimItem> claimlist;// 理赔列表
    }
}
