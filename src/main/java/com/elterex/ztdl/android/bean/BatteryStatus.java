package com.elterex.ztdl.android.bean;

import java.io.Serializable;

/**
 * Decoded flags from batStatus; true means the bit is set to 1. It extends Base only to share
 * those fields.
 */
public class BatteryStatus extends Base implements Serializable {
    public boolean chargeOverCurrent;// 充电过流 true 1
    public boolean temperatureDetectionLineOpen; // 温 检测线开路 true 1
    public boolean shortCircuit;// 短路 true 1

    public boolean cellTemperatureLow; // 电芯低温 true 1
    public boolean cellTemperatureHigh; // 电芯高温 0 true 1
    public boolean bmsTemperatureHigh;// BMS 高温 true 1
    public boolean disChargeOverCurrent;// 放电过流 true 1

    public boolean charge; // 充电中 true 1
    public boolean cellDetectionLineOpen; // 电池检测线开路 true 1
    public boolean disCharge;// 放电中 true 1
    public boolean batteryUnderVoltage; // 电池欠压 true 1

    public boolean chargeOverVoltage; // 充电过压 true 1
    public boolean chargeFull; // 满充 true 1
    public boolean enableLeasing; // 可租赁 true 1
    public boolean noDisCharging; // 禁放电 true 1

    public boolean noCharging;// 禁充电 true 1
}
