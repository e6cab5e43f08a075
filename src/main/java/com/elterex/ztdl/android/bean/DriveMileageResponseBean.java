/*
 * Mileage query response: Gson fills data, whose list holds DriveMileage entries that each pair a
 * date string t with integer total and day values.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DriveMileageResponseBean extends Base implements Serializable{
    @SerializedName("data")
    public DriveMileageData data;

    public class DriveMileageData {
        @SerializedName("3rdsession")
        public String session;
        public String uid;
        public List<DriveMileage> list;
    }
    public class DriveMileage{
        public String t;//"2018-05-03",
        public int total;//0,
        public int day;//1
    }
}
