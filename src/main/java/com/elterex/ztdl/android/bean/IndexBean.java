/*
 * Home screen response: data bundles the user's category, the session, a list of Site records and
 * the protocol links in helpinfo, with each JSON key mapped explicitly.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IndexBean extends Base implements Serializable {
    @SerializedName("data")
    public ResponseIndexData data;

    public class ResponseIndexData {
        /**
         * userdata is an object wrapping only userCategory, so read it as
         * data.userdata.userCategory.
         */
        @SerializedName("userdata")
        public MyUserData userdata;
        @SerializedName("3rdsession")
        public String session;
        @SerializedName("siteinfo")
        public List<Site> siteInfoList;
        /**
         * Each of the four protocol fields holds a link string exactly as sent; nothing here
         * parses it as a URL.
         */
        @SerializedName("helpinfo")
        public HelpInfo helpinfo;
    }
    public class MyUserData {
        @SerializedName("userCategory")
        public int userCategory;// ": 3
    }

    public class HelpInfo {
        @SerializedName("insurance_protocol")
        public String insurance_protocol; //""www.baidu.com""
        @SerializedName("deposit_protocol")
        public String deposit_protocol;//""www.baidu.com""
        @SerializedName("charge_protocol")
        public String charge_protocol;//""www.baidu.com"",
        @SerializedName("user_protocol")
        public  String user_protocol;//""www.baidu.com""
    }
}
