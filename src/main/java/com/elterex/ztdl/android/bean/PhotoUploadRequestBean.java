package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * Upload request. Type selects the slot: header, face, back or real.
 */
public class PhotoUploadRequestBean {
    @SerializedName("3rdsession")
    public String session;
    public String type;//对应认证资料类型 header face back real
    public File file;// 图片内容
}
