package com.elterex.ztdl.android.util;

/**
 * Mobile-number check, the same as {@link ValidateUtil#isPhoneNumber(String)}.
 */
public class PhoneValidator {

    public static boolean isPhoneNumber(String phone) {
        return ValidateUtil.isPhoneNumber(phone);
    }
}
