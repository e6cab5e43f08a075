/*
 * Holds one state reading that Gson parses from short JSON keys such as temp, c, cap, v and rem,
 * mapped onto longer field names; toString prints every field.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class StateBean {

    @SerializedName("temp")
    public String temperatureStr;
    /**
     * c and cap are read as ints, so a fractional number in the JSON makes Gson fail to parse the
     * whole object.
     */
    @SerializedName("c")
    public int current;
    @SerializedName("cap")
    public int remainTotal;
    /**
     * temp and v stay Strings, so they are kept exactly as sent and are never parsed to numbers
     * here.
     */
    @SerializedName("v")
    public String valotageStr;
    public int loop;
    @SerializedName("rem")
    public int remain;
    public String time;
    public String status;

    @Override
    public String toString() {
        return "StateBean{" +
                "temperatureStr='" + temperatureStr + '\'' +
                ", current='" + current + '\'' +
                ", remainTotal=" + remainTotal +
                ", valotageStr='" + valotageStr + '\'' +
                ", loop=" + loop +
                ", remain=" + remain +
                ", time='" + time + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
