/*
 * Pre-rent response for one device: data combines the rent policy, with fee, deposit, insurance
 * and period prices, and the device status, with charge, voltage, state flags and location.
 */
package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PreRentBean extends Base implements Serializable {
    @SerializedName("data")
    public PreRentData data;

    public class PreRentData implements Serializable {
        @SerializedName("3rdsession")
        public String session;
        public String uid;// "0010BD2D7B",
        public int aevalible;// 0
        /**
         * The rentpolicy and deviceinfo keys map to camelCase fields.
         */
        @SerializedName("rentpolicy")
        public RentPolicy rentPolicy;
        @SerializedName("deviceinfo")
        public DeviceInfo deviceInfo;
    }


    public class RentPolicy implements Serializable {
        public double fee;// 30.0,
        public double deposit;// 0,
        public double insurance_fee;
        public int insurance_flag;
        public double insured_deposit;
        /**
         * Period prices arrive as display text, not numbers, so they cannot be summed without
         * parsing.
         */
        public String yearFee;// 365元一年
        public String seasonFee;// 365元一季度
        public String halfyearFee;// 260元半年
    }

    public class DeviceInfo implements Serializable {
        public String msign;//": "E00FD3D9",//
        public int rent_state;//": 0,//0:已解绑或业主绑定，1：3rd接口绑定，2：设备绑定
        public int capacity;//": 100,//当前电量
        public int voltage;//": 24,//当前电压
        public int devstate;//": 0,//
        public int netstate;//": 1,//
        public int mngstate;//": 0,//管理员状态，非零表示不可用，其他意义待定
        public String lastacttime;//": "2018-04-28 11:56:37",//最后活动时间
        /**
         * lastloc is a single string, not a coordinate pair.
         */
        public String lastloc;//最后位置，如前端需要真实的经纬度，再增加。
        public String size;//": "1.5*0.6*0.7",//车辆尺寸，单位米
        public String btaddr;//": "D0-2D-7B",//电池地址
        public int weight;//": 0,//车重,单位千克
        /**
         * remain is text with a unit suffix, a distance followed by km, so parse it before
         * comparing.
         */
        public String remain;//": "178.1 km",//预计剩余公里数
        public String sitename;//场地名称
    }
}
