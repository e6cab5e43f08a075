/*
 * Personal info response read by Gson into a static nested data class.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class PersonalInfoResponse extends Base{
    @SerializedName("data")
    public PersonalInfoData data;

    public static class PersonalInfoData  {
        @SerializedName("3rdsession")
        public String session;
        public String phone;
        public String nickname;
        /**
         * Stays -1 when the key is absent, apart from the 0 and 1 used for gender elsewhere.
         */
        public int gender = - 1;
        public String email;
        public String avatarurl;
    }

}
