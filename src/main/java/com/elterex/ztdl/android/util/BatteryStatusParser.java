package com.elterex.ztdl.android.util;

import com.elterex.ztdl.android.bean.BatteryStatus;

/**
 * Decodes the device's status word, a hex string such as "0x0102" (server) or "00000102" (BLE
 * frame). The low 16 bits are read from bit 15 down to bit 0, in the order the fields of
 * {@link BatteryStatus} are declared; a set bit makes the flag true.
 */
public class BatteryStatusParser {

    public static BatteryStatus parseBatteryStatus(String statusStr) {
        String hex = statusStr.trim();
        if (hex.startsWith("0x") || hex.startsWith("0X")) {
            hex = hex.substring(2);
        }
        int bits = (int) (Long.parseLong(hex, 16) & 0xFFFF);
        BatteryStatus status = new BatteryStatus();
        status.chargeOverCurrent = isSet(bits, 15);
        status.temperatureDetectionLineOpen = isSet(bits, 14);
        status.shortCircuit = isSet(bits, 13);
        status.cellTemperatureLow = isSet(bits, 12);
        status.cellTemperatureHigh = isSet(bits, 11);
        status.bmsTemperatureHigh = isSet(bits, 10);
        status.disChargeOverCurrent = isSet(bits, 9);
        status.charge = isSet(bits, 8);
        status.cellDetectionLineOpen = isSet(bits, 7);
        status.disCharge = isSet(bits, 6);
        status.batteryUnderVoltage = isSet(bits, 5);
        status.chargeOverVoltage = isSet(bits, 4);
        status.chargeFull = isSet(bits, 3);
        status.enableLeasing = isSet(bits, 2);
        status.noDisCharging = isSet(bits, 1);
        status.noCharging = isSet(bits, 0);
        return status;
    }

    private static boolean isSet(int bits, int bit) {
        return (bits & (1 << bit)) != 0;
    }
}
