/*
 * Compensation price response: data carries per-item counts as strings plus daily and monthly
 * totals, with errno and errmsg read from inside the data object.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetCompensationPriceResponseBean extends Base implements Serializable{

    @SerializedName("data")
    public CompensationPriceData data;



    public class CompensationPriceData {
        @SerializedName("3rdsession")
        public String session;
        @SerializedName("errno")
        public int errno = -1;

        public String chargerLost;//": "对应设备营运公司内充电器丢失件数",
        public String chargerDamage;//": "对应设备营运公司内充电器损坏件数",
        public String battLine;//": "对应设备营运公司内电线损坏件数",
        public String battBox;//": "对应设备营运公司内电池盒损坏件数",
        public String errmsg;//": "对应设备营运公司名",
        /**
         * Typed int, unlike the other amounts here, which are strings; a non-numeric JSON value at
         * this key makes Gson fail to parse.
         */
        public int CheckownTotalByDay; //对应设备营运公司当日租借金额
        public String ownTotalByDay; //对应设备营运公司当日押金
        public String ownTotalByMonth; //对应设备营运公司下月租借金额

    }
}
