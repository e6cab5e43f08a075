/*
 * Help document request whose only field is the session, sent as 3rdsession.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class GetHelpDocumentationRequestBean {
    @SerializedName("3rdsession")
    public String session;
}
