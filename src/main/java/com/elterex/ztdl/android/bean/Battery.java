package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

/**
 * One entry in the battery list; the fields after errmsg come from JSON or are filled in by client
 * code.
 */
public class Battery extends Base implements Serializable {
    public int netstate;// 网络状态 1在线 0离线
    @SerializedName(value = "batstatus")
    public String batStatus;// 状态位 0x0000, (bit15->bit0:RFU00-RFU07)
    /**
     * Not in the JSON; filled in later by decoding batStatus.
     */
    public BatteryStatus batteryStatus;// 转换后的"batStatus"
    public String netStateShow;// 是否在线 显示
    /**
     * A string, because "0xfe" stands for unknown.
     */
    public String remain; //  0xfe 表示未知 其它正常值 0~100
    public String createTime; // 电池创建时间 	更换 电池详情 使用
    public String uid;//	String	13C236EE2480
    public String loc;//	String	北纬39.123456,东经127.654321
    public int bmstemp1;// 电池温度1
    public int bmstemp2; // 电池温度2
    public int celltemp1;// 电芯温度1
    public int celltemp2; // 电芯温度2
    public int charge;// 充电电流
    public int discharge;// 放电电流
    public int authuse; // 授权使用 0 否  1 是
    public int rentdays;// 租借天数
    public String expiretime;// 预计过期时间：时间戳格式（精度为s）
    public int current;//	Number	当前电流，0~15000（单位mA）
    public String address;//  地址
    public String site_name;// 站点名称
    public String size;// 9 AH\12 AH\20 AH\40 AH 电池规格
    public String voltage;
    public String btmac;
    public int weight;// 电池重量
    public int rentstate;// 租借状态 0 未出租 1 租借中
    public int repairestate;// 维修 状态 0 没有报修 1 报修中
    public String insured_expire_time;//	电池保险失效时间
    /**
     * Keys are spelled gcjo2 and wgs48; renaming them would break serialization.
     */
    public LatLng gcjo2_loc;
    public LatLng wgs48_loc;

    public String insured_create_time;// :保险生效时间：时间戳格式（精度为s）
    /**
     * -1 means not yet checked.
     */
    public int checkArrearage = -1;// 是否欠费
}
