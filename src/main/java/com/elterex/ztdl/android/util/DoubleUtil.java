/*
 * Adds and multiplies doubles through BigDecimal.
 */
package com.elterex.ztdl.android.util;

import java.math.BigDecimal;

/**
 * Money arithmetic without binary rounding errors (0.1 * 3 gives 0.3).
 */
public class DoubleUtil {

    public static double mul(double a, double b) {
        // valueOf uses each double's shortest decimal string, so 0.1 counts as exactly 0.1 before
        // the result becomes a double again.
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }
}
