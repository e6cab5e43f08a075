/*
 * Group balance response: data holds the balance and the deposit balance and total as doubles, so
 * amounts with cents arrive as floating-point values.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupDetailResponse extends Base implements Serializable {
    @SerializedName("data")
    public GroupDetailData data;

    public class GroupDetailData  {
        @SerializedName("3rdsession")
        public String session;
        public double balance;//86.79,
        public double depositBalance;//15.00,
        public double depositTotal;//100.00
    }

}
