/*
 * Response wrapper whose data returns the session, an authMsg text and an int authResult.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class SubmitRealNameResponseBean extends Base {


    @SerializedName("data")
    public SubmitRealNameData data;

    public class SubmitRealNameData {
        @SerializedName("3rdsession")
        public String session;
        public String authMsg;
        /**
         * If the JSON has no authResult key, Gson leaves this at the int default of 0.
         */
        public int authResult;
    }

}
