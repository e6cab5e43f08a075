/*
 * Picture response whose data holds a picture path and an avatar URL next to the session.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class PicturesResponse extends Base{
    @SerializedName("data")
    public PictureData data;

    public class PictureData {
        @SerializedName("3rdsession")
        public String session;
        public String picpath;
        public String avatarurl;
    }
}
