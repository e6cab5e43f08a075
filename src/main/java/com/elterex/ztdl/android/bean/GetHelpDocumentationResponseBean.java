/*
 * Help document list response: data holds helpdoc, a list of entries each with a title, time, url
 * and type string.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetHelpDocumentationResponseBean extends Base implements Serializable {

    @SerializedName("data")
    public HelpDocumentData data;

    public class HelpDocumentData {
        @SerializedName("3rdsession")
        public String session;
        public List<HelpDocument> helpdoc;
    }

    public class HelpDocument {
        public String title;//"电瓶车租用指南v2.0",//
        public String time;//"2018-05-01 00:00"//
        public String url;//"www.baidu.com",//
        /**
         * Type is a string, so compare it with "0" or "1", not with numbers.
         */
        public String type;//'0',//链接类型 0直接打开 //1自定义处理
    }
}
