/*
 * Photo upload response: data echoes the material type and returns the picture URL plus the ID
 * card name and number.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class PhotoUploadResponseBean extends Base{
    @SerializedName("data")
    public PhotoUploadData data;

    public class PhotoUploadData {
        @SerializedName("3rdsession")
        public String session;
        public String type;//":"1-6","//对应认证资料类型
        public String realname;//身份证姓名
        public String idcardno;//身份证号
        public String picurl;
    }
}
