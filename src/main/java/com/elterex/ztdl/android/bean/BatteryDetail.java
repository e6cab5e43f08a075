/*
 * Battery detail response: Base error fields plus a BatteryDetailData under data; toString prints
 * both, using the data object's own toString.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//     * 电池-电池详情

public class BatteryDetail extends Base implements Serializable {
    @SerializedName(value = "data")
    public BatteryDetailData data;

    @Override
    public String toString() {
        return "BatteryDetail{" +
                "data=" + data +
                ", errno=" + errno +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }
}
