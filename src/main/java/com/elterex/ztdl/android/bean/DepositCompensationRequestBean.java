/*
 * Request body for deposit compensation: Gson writes each field under its own name, except
 * session, which goes out under the 3rdsession key.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class DepositCompensationRequestBean {
    /**
     * Renamed because a Java field name cannot start with a digit.
     */
    @SerializedName("3rdsession")
    public String session;
    public String uid;
    public int rentfee_mode;
    public int charger_lost; //充电器丢失件数
    public int charger_damage; //充电器损坏件数
    public int batt_line_damage; //电线损坏件数
    public int batt_box_damage; //电池盒损坏件数
    public int batt_lost; //电池丢失件数
    public int deposit_return; //返还押金，1为允许返还，0为不返还
}
