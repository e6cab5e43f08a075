/*
 * Real-name verification materials response: data carries the ID number, name, an integer idAuth
 * status, the verification time and URLs for the back, face and real photos.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetRealNameMaterialsResponseBean extends Base implements Serializable {

    @SerializedName("data")
    public GetRealNameMaterialsData data;

    public class GetRealNameMaterialsData {
        @SerializedName("3rdsession")
        public String session;
        public String idcardno;
        public String realname;
        public int idAuth;//1,
        public String idBackUrl;
        public String idFaceUrl;
        public String idRealpicUrl;
        public String idAuthTime;//"2018-04-17 02:54"
    }
}
