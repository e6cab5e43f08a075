/*
 * Plain JUnit tests, with no Android runner, of static helpers. They cover WGS-84 to GCJ-02
 * conversion and its reverse, including a point outside China that stays put. They also cover
 * battery status flags parsed from a hex string with or without "0x", and the phone-number and
 * ID-card checks of PhoneValidator and ValidateUtil.
 */
package com.elterex.ztdl.android.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elterex.ztdl.android.bean.BatteryStatus;

import org.junit.Test;

public class ConvertersAndValidatorsTest {

    @Test
    public void chinaPointsMoveByTheKnownOffsetAndComeBack() {
        // Tiananmen: the published GCJ-02 offset of this WGS-84 point.
        double[] gcj = CoordinateConverter.wgs84ToGcj02(39.908692, 116.397477);
        assertEquals(39.910095, gcj[0], 2e-5);
        assertEquals(116.403721, gcj[1], 2e-5);
        // The round trip is held to 1e-5 degrees, half the 2e-5 allowed for the forward offset.
        double[] back = CoordinateConverter.gcj02ToWgs84(gcj[0], gcj[1]);
        // 1e-5 degrees is about a metre.
        assertEquals(39.908692, back[0], 1e-5);
        assertEquals(116.397477, back[1], 1e-5);
        // Outside China nothing moves.
        assertArrayEquals(new double[]{48.8584, 2.2945}, CoordinateConverter.wgs84ToGcj02(48.8584, 2.2945), 0);
        assertArrayEquals(new double[]{48.8584, 2.2945}, CoordinateConverter.wgs84ToGcj02OrKeep(48.8584, 2.2945), 0);
    }

    @Test
    public void statusFlagsFollowTheirBits() {
        // 0x8146 is 0x8000 + 0x100 + 0x40 + 0x4 + 0x2, so bits 15, 8, 6, 2 and 1 are set and bit 0
        // is clear.
        BatteryStatus s = BatteryStatusParser.parseBatteryStatus("0x8146");
        assertTrue(s.chargeOverCurrent);   // bit 15
        assertTrue(s.charge);              // bit 8
        assertTrue(s.disCharge);           // bit 6
        assertTrue(s.enableLeasing);       // bit 2
        assertTrue(s.noDisCharging);       // bit 1
        assertFalse(s.noCharging);         // bit 0
        assertFalse(s.shortCircuit);
        // The BLE frame's form without the prefix reads the same way.
        assertTrue(BatteryStatusParser.parseBatteryStatus("00000001").noCharging);
    }

    @Test
    public void phoneNumbersAndIdCards() {
        assertTrue(PhoneValidator.isPhoneNumber("13800000001"));
        assertTrue(ValidateUtil.isPhoneNumber("19912345678"));
        // Both classes are checked. A number starting with 12 fails, a 10-digit number fails, and
        // a number containing a letter fails.
        assertFalse(PhoneValidator.isPhoneNumber("12800000001"));
        assertFalse(PhoneValidator.isPhoneNumber("1380000000"));
        assertFalse(ValidateUtil.isPhoneNumber("1380000000a"));
        assertTrue(ValidateUtil.isIdCard("11010519491231002X"));
        // This differs from the accepted number only in its last character, so the check covers
        // that character and not just length and digits. The 17-character form fails as well.
        assertFalse(ValidateUtil.isIdCard("110105194912310021"));
        assertFalse(ValidateUtil.isIdCard("11010519491231002"));
    }
}
