/*
 * Tests the QR scanner in its three modes, feeding decoded text straight into handleResult through
 * code, so no camera runs. Opened from the map tab, a battery code starts the rent screen with the
 * uid and finishes. With return set, it hands back the uid or a raw auth code as its result. With
 * recharge set, it starts the recharge screen.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A battery's QR code, read by the camera (the host's part), opens the rent screen. */
@RunWith(RobolectricTestRunner.class)
public class ScalingScannerActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
    }

    @Test
    public void scanningABatteryCodeOpensTheRentScreenWithItsUid() throws Exception {
        AppHost.signIn("13800000001");
        MainActivity main = AppHost.launch(MainActivity.class);
        main.findViewById(R.id.iv_scan_code).performClick();
        AppHost.settle(); // ButterKnife lets the next click through
        Intent scan = shadowOf(main).getNextStartedActivity();
        // Opened from the map tab the scanner is not in return mode, so a code starts the next
        // screen instead of returning a result.
        assertFalse(scan.getBooleanExtra("return", true));
        ScalingScannerActivity scanner = Robolectric.buildActivity(ScalingScannerActivity.class, scan).setup().get();

        scanner.handleResult(code("")); // nothing decoded yet: keeps scanning
        assertFalse(scanner.isFinishing());
        // The rent screen gets the uid value that comes before the first '>'.
        scanner.handleResult(code("https://ztdl.example/d?uid=0010BD2D7C>ZTDL"));
        Intent rent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(PreZentActivity.class.getName(), rent.getComponent().getClassName());
        assertEquals("0010BD2D7C", rent.getStringExtra("uid"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void eachModeHandsTheCodeOnItsOwnWay() {
        ScalingScannerActivity forResult = open(new Intent().putExtra("return", true));
        forResult.handleResult(code("0010BD2D7B")); // no '>': the whole text is the uid
        assertEquals("0010BD2D7B", shadowOf(forResult).getResultIntent().getStringExtra("uid"));
        // Return mode answers with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(forResult).getResultCode());

        ScalingScannerActivity auth = open(new Intent().putExtra("return", true));
        auth.handleResult(code("*#*#A1B2=C3>#*#*")); // an auth code comes back raw
        assertEquals("*#*#A1B2=C3>#*#*", shadowOf(auth).getResultIntent().getStringExtra("authcode"));

        ScalingScannerActivity recharge = open(new Intent().putExtra("recharge", true));
        // In recharge mode the value after '=' up to the first '>' becomes the uid.
        recharge.handleResult(code("x=0010BD2D7C>y=1>"));
        Intent next = shadowOf(recharge).getNextStartedActivity();
        assertEquals(ScanRechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0010BD2D7C", next.getStringExtra("uid"));
    }

    private static ScalingScannerActivity open(Intent extras) {
        return Robolectric.buildActivity(ScalingScannerActivity.class, extras).setup().get();
    }

    private static Result code(String text) {
        // Only the text and the QR format are set; bytes and result points are null.
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }
}
