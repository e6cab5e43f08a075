package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

/**
 * The -1 and -100 starting values mark fields the server left out, so a real 0 can be told from an
 * absent one.
 */
public class BatteryDetailData implements Serializable {
    @SerializedName(value = "3rdsession")
    public String session;  // string    token 凭证
    public String uid;//	String	13C236EE2480
    public String loc;//	String	北纬39.123456,东经127.654321
    @SerializedName(value = "batstatus")
    public String batStatus;// 状态位 0x0000, (bit15->bit0:RFU00-RFU07)

    public String remain; //  0xfe 表示未知 其它正常值 0~100
    public int netstate = -1;// 网络状态 1在线 0离线
    public int devstate = -1;// 锁锁闭状态 1关闭 0打开

    public LatLng wgs48_loc;
    public LatLng gcjo2_loc;
    public BatteryStatus batteryStatus;
    // 电池温度
    public int bmstemp1 = -100;
    public int bmstemp2 = -100;

    public int celltemp1 = -100;
    public int celltemp2 = -100;


    public String btmac;// blue tooth mac
    public String msign; // lock mode
    public String rssi; // wifi 信号强度

    public int charge = -1;// 充电电流
    public int current = -1;//	Number	当前电流，0~15000（单位mA）
    public int discharge = -1;// 放电电流
    /**
     * Defaults to allowed when the field is missing.
     */
    public int opforbidden = 0;// 操作禁止 0允许 1禁止

    public String size;// 9 AH\12 AH\20 AH\40 AH 电池规格
    public String voltage;
    public int weight = -1;// 电池重量

    public String address;//  地址
    public String createTime; // 电池创建时间
    public String netStateShow;// 是否在线 显示
    public int capacity = -1;// 充电容量
    public String mode;// 	1  普通电池  2 市政电池

    public String insurance_id;//	String	保险编号
    /**
     * Despite the name, this flags whether the battery is reported lost.
     */
    public int authuser;//	int	是否挂失 0为未挂失 1为挂失
    public String authuser_name;//	string	用户名
    public String authuser_nickname;//	string	用户昵称
    public String authuser_phone;//	string	用户手机

    /**
     * Prints everything except the authuser name and phone fields.
     */
    @Override
    public String toString() {
        return "BatteryDetailData{" +
                "session='" + session + '\'' +
                ", uid='" + uid + '\'' +
                ", loc='" + loc + '\'' +
                ", batStatus='" + batStatus + '\'' +
                ", remain='" + remain + '\'' +
                ", netstate=" + netstate +
                ", devstate=" + devstate +
                ", wgs48_loc=" + wgs48_loc +
                ", gcjo2_loc=" + gcjo2_loc +
                ", batteryStatus=" + batteryStatus +
                ", bmstemp1=" + bmstemp1 +
                ", bmstemp2=" + bmstemp2 +
                ", celltemp1=" + celltemp1 +
                ", celltemp2=" + celltemp2 +
                ", btmac='" + btmac + '\'' +
                ", msign='" + msign + '\'' +
                ", rssi='" + rssi + '\'' +
                ", charge=" + charge +
                ", current=" + current +
                ", discharge=" + discharge +
                ", opforbidden=" + opforbidden +
                ", size='" + size + '\'' +
                ", voltage='" + voltage + '\'' +
                ", weight=" + weight +
                ", address='" + address + '\'' +
                ", netStateShow='" + netStateShow + '\'' +
                ", capacity=" + capacity +
                ", mode='" + mode + '\'' +
                ", insurance_id='" + insurance_id + '\'' +
                ", authuser=" + authuser +
                '}';
    }
}
