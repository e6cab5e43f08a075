/*
 * Tests the screen of sixteen protection and state flags, each shown as 是 (yes) or 否 (no). It
 * opens from a battery's detail screen, compares the full screen dump with the expected flag
 * column, then changes the battery's state through the API, as another phone would, and waits for
 * the next push to show it. The second test covers an offline battery, whose subscription fails,
 * with the socket handler handed over before the connection opens.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.BatteryOperationResponse;
import com.elterex.ztdl.android.network.WebSocketClient;
import com.elterex.ztdl.android.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The battery's 16 protection and state flags, followed over the socket. */
@RunWith(RobolectricTestRunner.class)
public class BatteryStatesActivityTest {
    /**
     * The expected flag column in screen order: sixteen values, with 是 at the fifth and fourteenth
     * positions and 否 elsewhere.
     */
    private static final String FLAGS_0044 = "否\n否\n否\n否\n是\n否\n否\n否\n否\n否\n否\n否\n否\n是\n否\n否\n";

    @Test
    public void showsTheFlagsAndFollowsTheirPushes() throws Exception {
        BatteryDetailActivity d = MyBatteries.detail(MyBatteries.batteriesTab(), 0);
        AppHost.idleUntil(() -> ReflectionHelpers.getField(d, "websocketConnected"));
        BatteryStatesActivity states = MyBatteries.tap(d, R.id.ll_device_state);
        AppHost.idleUntil(() -> AppHost.screenText(states).equals("电池状态\n" + FLAGS_0044));

        // discharging is banned meanwhile (from another phone); the next push shows it, in red
        boolean[] sent = {false};
        // The ban is sent straight through ApiRequests with the same session stored in
        // preferences, bypassing this screen, so only a socket push can tell the screen about it.
        ApiRequests.operateBattery(PrefsUtil.get(d, "3rdsession", ""), "0010BD2D7B", "stop_discharge", "other",
                new BaseObserver<BatteryOperationResponse>() {
                    public void onSuccess(BatteryOperationResponse m) {
                        // A one-element array lets the anonymous observer set a flag the test's
                        // lambda can read.
                        sent[0] = true;
                    }

                    public void onFailure(int errno, String msg) {
                    }

                    public void onFinish() {
                    }
                });
        // The push is requested only after the server has confirmed the ban, so it already carries
        // the new flag.
        AppHost.idleUntil(() -> sent[0]);
        states.startSubscribeDetail();
        AppHost.idleUntil(() -> states.tvJinzhiFangdian.getText().toString().equals("是"));
        // The banned flag is shown in this exact ARGB colour, checked as a whole int.
        assertEquals(0xffd81e06, states.tvJinzhiFangdian.getCurrentTextColor());
        // Discharging itself still reads 是 while it is banned.
        assertEquals("是", states.tvFangdian.getText().toString());
    }

    @Test
    public void anOfflineBatteryConnectsTheSocketItselfAndSaysTheSubscriptionFailed() throws Exception {
        BatteryDetailActivity d = MyBatteries.detail(MyBatteries.batteriesTab(), 1);
        // on the loopback the socket may open before onStart hands it the screen's handler; on a
        // phone the network is slower: the handler is handed over first here
        d.findViewById(R.id.ll_device_state).performClick();
        BatteryStatesActivity states = MyBatteries.follow(d, a -> WebSocketClient.getInstance().setHandler(
                ReflectionHelpers.getField(a, "handler")));
        // The screen reports "订阅失败" (subscription failed) for the offline battery rather than
        // waiting silently.
        AppHost.idleUntil(() -> "订阅失败".equals(ShadowToast.getTextOfLatestToast()));
        // With no data, the flags keep their default 否; the first five are checked.
        assertTrue(AppHost.screenText(states).startsWith("电池状态\n否\n否\n否\n否\n否\n"));
    }
}
