/*
 * Member list response: data holds the session and groupuserlist, whose entries are read into
 * Member objects field by field.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MemberListResponse extends Base implements Serializable {
    @SerializedName("data")
    public MemberData data;

    public class MemberData {
        @SerializedName("3rdsession")
        public String session;
        @SerializedName("groupuserlist")
        public List<Member> groupuserlist;
    }
}
