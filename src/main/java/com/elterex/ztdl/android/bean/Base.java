/*
 * Common error fields that response beans inherit; errno starts at -1, and that value remains when
 * the JSON has no errno.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//     * 通用---错误码

public class Base implements Serializable {
    @SerializedName(value = "errno")
    public int errno = -1;// 错误码
    @SerializedName(value = "errmsg")
    public String errmsg;//	错误信息
}
