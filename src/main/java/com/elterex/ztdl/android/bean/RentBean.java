/*
 * Rent response: data returns a transaction string and a result string, both kept as text.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RentBean extends Base implements Serializable {
    @SerializedName("data")
    public RentData data;

     public class RentData {
         public String transaction;//": "18041966815426666",
         public String result;//"0":
    }



}
