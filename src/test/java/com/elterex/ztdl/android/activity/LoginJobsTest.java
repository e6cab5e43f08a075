/*
 * Runs the login screen under Robolectric against BackendStub, after a fresh AppHost.prepare for
 * each test. It covers phone and code checks, the SMS countdown, a full login, restoring or
 * expiring a stored session, and releasing the location listener. type fills a field and tap
 * presses a view and returns the latest toast, so each check fits in one assertion. The session
 * lives in shared preferences under 3rdsession, which session reads back with an empty default.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.fragment.ZentFragment;
import com.elterex.ztdl.android.stub.BackendStub;
import com.elterex.ztdl.android.util.PrefsUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The login screen, from the start. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static final String PHONE = "13812345678";

    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
    }

    private String session() {
        return PrefsUtil.getString(RuntimeEnvironment.getApplication(), "3rdsession", "");
    }

    /** Types into a field and taps a view, then lets the click debounce and the answers arrive. */
    private String tap(int id) throws InterruptedException {
        // Resetting first means a tap that shows no toast returns null instead of an earlier
        // message.
        ShadowToast.reset();
        login.findViewById(id).performClick();
        AppHost.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void codeIsSentAfterNumberChecksAndTheCountdownRuns() throws Exception {
        login = AppHost.launch(LoginActivity.class);
        TextView getCode = login.findViewById(R.id.tv_get_validate_code);
        assertEquals("手机号码不能为空", tap(R.id.tv_get_validate_code));
        type(R.id.edit_phone_number, "1381234");
        assertEquals("请输入正确的手机号", tap(R.id.tv_get_validate_code));
        assertNull(BackendStub.smsCode(PHONE));
        type(R.id.edit_phone_number, PHONE);
        tap(R.id.tv_get_validate_code);
        AppHost.idleUntil(() -> BackendStub.smsCode(PHONE) != null);
        // Ten seconds in, the button reads 50 and is not clickable, so the count starts at 60;
        // after 51 more seconds, 61 in all, it is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("50", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertTrue(getCode.isClickable());
    }

    @Test
    public void logsInWithCodeAgreementAndLocationThenOpensTheMap() throws Exception {
        login = AppHost.launch(LoginActivity.class);
        type(R.id.edit_phone_number, PHONE);
        tap(R.id.tv_get_validate_code);
        AppHost.idleUntil(() -> BackendStub.smsCode(PHONE) != null);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // Chooses a code that surely differs from the one BackendStub issued, so the server's
        // wrong-code error appears and no session is stored.
        type(R.id.edit_validate_code, "000000".equals(BackendStub.smsCode(PHONE)) ? "111111" : "000000");
        assertEquals("errno =  10003; msg = wrong verification code", tap(R.id.tv_login));
        assertEquals("", session());
        type(R.id.edit_validate_code, BackendStub.smsCode(PHONE));
        tap(R.id.tv_login);
        AppHost.idleUntil(() -> login.isFinishing());
        // A successful login stores a 32-character session and the agreement URL, finishes the
        // login screen and hands over to MainActivity on the map tab.
        assertEquals(32, session().length());
        String agreement = PrefsUtil.getString(login, "user_protocol", "");
        assertTrue(agreement, agreement.startsWith(AppHost.backend()) && agreement.endsWith("user_protocol.html"));
        MainActivity main = AppHost.follow(login, MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_layout_content) instanceof ZentFragment);
        assertTrue(AppHost.screenText(main), AppHost.screenText(main).contains("选择城市"));
    }

    @Test
    public void storedSessionOpensMainAndAnExpiredOneComesBackToLogin() throws Exception {
        // With a valid stored session, the login screen finishes at once and forwards to
        // MainActivity.
        AppHost.signIn("13800000001");
        login = AppHost.launch(LoginActivity.class);
        assertTrue(login.isFinishing());
        AppHost.follow(login, MainActivity.class);

        // An expired session still gets past launch. The first server call from the Mine tab is
        // rejected, which clears the session, finishes main and reopens login.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "3rdsession", "expired");
        login = AppHost.launch(LoginActivity.class);
        MainActivity main = AppHost.follow(login, MainActivity.class);
        main.findViewById(R.id.navigation_mine).performClick();
        AppHost.idleUntil(main::isFinishing);
        assertEquals("", session());
        login = AppHost.follow(main, LoginActivity.class);
        assertFalse(login.isFinishing());
        assertTrue(AppHost.screenText(login).contains("获取验证码"));
    }

    @Test
    public void agreementOpensWithTheUrlStoredAtLogin() throws Exception {
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "user_protocol", AppHost.backend() + "doc/user_protocol.html");
        login = AppHost.launch(LoginActivity.class);
        tap(R.id.tv_user_protocol);
        ProtocolActivity page = AppHost.follow(login, ProtocolActivity.class);
        assertEquals(AppHost.backend() + "doc/user_protocol.html", shadowOf((android.webkit.WebView)
                page.findViewById(R.id.web_protocol)).getLastLoadedUrl());
    }

    @Test
    public void loginChecksStopBeforeTheCall() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With no last known GPS location, location becomes the last check to fail.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        login = AppHost.launch(LoginActivity.class);
        assertEquals("手机号码不能为空", tap(R.id.tv_login));
        type(R.id.edit_phone_number, "23812345678");
        assertEquals("请输入正确的手机号", tap(R.id.tv_login));
        type(R.id.edit_phone_number, PHONE);
        assertEquals("验证码不能为空", tap(R.id.tv_login));
        type(R.id.edit_validate_code, "123456");
        // With the code typed but the agreement unticked, the test expects empty toast text rather
        // than null.
        assertEquals("", tap(R.id.tv_login));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // Once every field passes, the missing location is reported and no next activity is
        // started.
        assertEquals("没有获取到地理位置，无法登录！", tap(R.id.tv_login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeAFixStopsTheLocationUpdates() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        login = screen.get();
        AppHost.settle();
        // With no location yet the screen registers exactly one update listener, and destroying
        // the screen after the back tap must remove it.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        tap(R.id.iv_back);
        screen.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
