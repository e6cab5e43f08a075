/*
 * Repair report for one device: error type, description and picture names in one string.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

public class RepairRequestBean {
    @SerializedName("3rdsession")
    public String session;
    /**
     * Several file names are joined with commas into this single string.
     */
    public String picpath;      //: "string",  文件名之间用逗号分隔
    public String errortype;    //": "电线",//说明问题类型，用字符串描述，建议电线，充电器，电池盒，芯片
    public String describe;     //": "string",    描述问题
    public String uid;           //": "39402738",//提交故障车的id

}
