package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Pre-rent request. Session, uid and loc are all required.
 */
public class PreRentRequestBean {
    @SerializedName("3rdsession")
    public String session;//Required 会话ID
    public String uid;//":"0010BD2D7B", //Required 设备ID
    /**
     * Loc is written as two comma-separated coordinates.
     */
    public String loc;//":"112.112,112.112" //Required 经纬度
}
