/*
 * Tests the single-battery detail screen across its data paths: socket pushes filling the views,
 * Bluetooth readings through MyBatteries.Ble (which records the hex the app writes and feeds it
 * notifications), and the discharge switch sent over the socket or over Bluetooth with its failure
 * and timeout paths. Two further tests cover an address tap made before the detail arrives and the
 * admin mode opened with the "admin" extra. The @Before method switches the default adapter on, so
 * each test starts with Bluetooth enabled. Screen contents are compared as AppHost.screenText
 * dumps, one view text per line in layout order.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Intent;
import android.widget.Switch;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** One battery watched live, over the socket and Bluetooth, and its discharge switch. */
@RunWith(RobolectricTestRunner.class)
public class BatteryDetailActivityTest {
    /**
     * Every frame the app writes to the battery, and every frame the tests notify back, begins
     * with this prefix followed by the command hex.
     */
    private static final String MSIGN = "E00FD3D9A1B2C3D4";

    @Before
    public void bluetoothOn() {
        // The adapter is on before the screen is created, so the Bluetooth connection can start
        // straight away instead of waiting for it to be enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void showsMyBatteryLiveAndReportsItsBluetoothReadings() throws Exception {
        BatteryDetailActivity d = MyBatteries.detail(MyBatteries.batteriesTab(), 0);
        // The street address is the last of the pushed values to wait for; once it shows, the
        // whole socket detail has been drawn.
        AppHost.idleUntil(() -> d.tvAddress.getText().toString().equals("广东省深圳市南山区深南大道9676号"));
        String screen = AppHost.screenText(d);
        // The expected block follows the layout order of the views, so moving a view in the layout
        // changes this string.
        assertTrue(screen, screen.contains("76%\n20AH\n1\n31℃\n12kg\n120.0A\n52.34V\n20 AH\n0010BD2D7B\n在线\n放电\n"));
        assertTrue(screen, screen.contains("-67dBm\n授权码\n行驶里程\n保险服务\n"));

        // the battery answers over Bluetooth; the app asks it for everything (op 35) once connected
        MyBatteries.Ble ble = new MyBatteries.Ble("D0:2D:7B:10:00:01");
        AppHost.idleUntil(() -> d.tvBleStatus.getText().toString().equals("连接成功"));
        // The first and only write so far is the full-readout request, which shows the app asks on
        // its own once the link is up.
        assertEquals(MSIGN + "013500", ble.written());
        // The reply repeats the request prefix and then carries its payload; the loop adds sixteen
        // identical four-digit groups before the tail is appended.
        StringBuilder frame = new StringBuilder(MSIGN + "013500" + "01000000" + "00000044" + "0099");
        for (int cell = 0; cell < 16; cell++) {
            frame.append("0CE4");
        }
        ble.notify(frame.append("1E1F2021" + "0010" + "00320064").toString());
        screen = AppHost.screenText(d);
        // The Bluetooth values replace the socket ones on screen, for example 76% becoming 50% and
        // 31℃ becoming 33℃.
        assertTrue(screen, screen.contains("50%\n20AH\n1\n33℃\n12kg\n15.3A\n52.80V\n"));

        // the reading went to the backend with the phone's position; the next push shows both
        d.startSubscribeDetail();
        // The capacity turns to 10AH only in the push that follows the upload, so waiting on it
        // marks that push; address and remaining charge are then read from the same push.
        AppHost.idleUntil(() -> d.tvCapacity.getText().toString().equals("10AH"));
        assertEquals("广东省深圳市南山区南海大道3688号", d.tvAddress.getText().toString());
        assertEquals("50%", d.tvRemainingBattery.getText().toString());
    }

    @Test
    public void bansAndAllowsDischargingOverTheSocket() throws Exception {
        BatteryDetailActivity d = MyBatteries.detail(MyBatteries.batteriesTab(), 0);
        AppHost.idleUntil(() -> ReflectionHelpers.getField(d, "websocketConnected"));
        Switch ban = d.switchBanDischarge;
        // Runs ban and then allow on the same switch: the click flips it at once, locks it until
        // the server answers "操作成功" (operation succeeded), and the following push shows the state
        // text with or without "禁止放电" (discharge banned).
        for (boolean banned : new boolean[]{true, false}) {
            ban.performClick();
            assertEquals(banned, ban.isChecked());
            assertFalse("locked until the result", ban.isClickable());
            AppHost.idleUntil(ban::isClickable);
            assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
            assertEquals(banned, ban.isChecked());
            d.startSubscribeDetail();
            AppHost.idleUntil(() -> d.tvDeviceState.getText().toString().equals(banned ? "放电,禁止放电" : "放电"));
        }
    }

    @Test
    public void aFailedOrUnansweredCommandPutsTheSwitchBack() throws Exception {
        MainActivity main = MyBatteries.batteriesTab();
        BatteryDetailActivity d = MyBatteries.detail(main, 0);
        MyBatteries.Ble ble = new MyBatteries.Ble("D0:2D:7B:10:00:01");
        AppHost.idleUntil(() -> d.tvBleStatus.getText().toString().equals("连接成功"));
        d.switchBanDischarge.performClick();
        // With Bluetooth connected, the ban goes out as a Bluetooth write rather than over the
        // socket, and the written hex is checked exactly.
        assertEquals(MSIGN + "020D01", ble.written());
        ble.notify(MSIGN + "010D00"); // an answer to an earlier command: ignored
        // A reply to a different command leaves the switch locked, still waiting for its own
        // answer.
        assertFalse(d.switchBanDischarge.isClickable());
        // This reply answers the same command but reports failure, so the switch goes back off and
        // unlocks with "操作失败" (operation failed).
        ble.notify(MSIGN + "020D01");
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertFalse(d.switchBanDischarge.isChecked());
        assertTrue(d.switchBanDischarge.isClickable());

        // a write that fails to go out puts the switch back too
        ble.shadow.setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_UNKNOWN);
        int toasts = ShadowToast.shownToastCount();
        d.switchBanDischarge.performClick();
        AppHost.settle();
        // Counting toasts before and after proves that exactly one failure toast is shown for the
        // failed write.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertFalse(d.switchBanDischarge.isChecked());
        assertTrue(d.switchBanDischarge.isClickable());

        // an offline battery never answers: after 30 s the switch goes back
        BatteryDetailActivity offline = MyBatteries.detail(main, 1);
        // A ManualTimer is put in place of the screen's operationTimer by reflection, so the 30 s
        // timeout is recorded and fired by the test instead of waiting for real time.
        MyBatteries.ManualTimer clock = new MyBatteries.ManualTimer();
        ReflectionHelpers.setField(offline, "operationTimer", clock);
        offline.switchBanDischarge.performClick();
        assertTrue(offline.switchBanDischarge.isChecked());
        AppHost.settle();
        // The first scheduled task must be the 30 000 ms timeout; running it by hand stands in for
        // that time passing.
        assertEquals(30_000L, (long) clock.delays.get(0));
        clock.tasks.get(0).run();
        AppHost.settle();
        assertEquals("操作失败，响应超时", ShadowToast.getTextOfLatestToast());
        assertFalse(offline.switchBanDischarge.isChecked());
        assertTrue(offline.switchBanDischarge.isClickable());
    }

    @Test
    public void theAddressRowTappedBeforeTheDetailArrivesSaysThereIsNoPosition() throws Exception {
        MyBatteries.signedIn(MyBatteries.RIDER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatteryDetailActivity.class).putExtra("uid", "0010BD2D7B");
        // the detail is asked for on resume; the tap comes before its reply
        BatteryDetailActivity d = Robolectric.buildActivity(BatteryDetailActivity.class, intent).create().start().get();
        d.findViewById(R.id.ll_current_address).performClick();
        assertEquals("坐标为空，无法获取位置信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminModeHidesTheOwnersControls() throws Exception {
        // A different account opens a battery in admin mode through the "admin" extra.
        MyBatteries.signedIn("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatteryDetailActivity.class)
                .putExtra("uid", "0010BD2D7C").putExtra("admin", true);
        BatteryDetailActivity d = Robolectric.buildActivity(BatteryDetailActivity.class, intent).setup().get();
        // Waits until the network status is filled, which shows the detail has arrived before the
        // hidden rows are checked.
        AppHost.idleUntil(() -> d.tvNetstatus.length() > 0);
        for (int id : new int[]{R.id.ll_device_state, R.id.ll_recharge_switch, R.id.ll_battery_trace,
                R.id.ll_ble_status, R.id.ll_drive_mileage}) {
            assertFalse(MyBatteries.shown(d, id));
        }
        assertEquals("95%", d.tvRemainingBattery.getText().toString());
        // No GATT connection was opened to this battery's address, so admin mode does not use
        // Bluetooth.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("D0:2D:7C:10:00:02"))
                .getBluetoothGatts().isEmpty());
        // Nor does it connect the socket.
        assertFalse(ReflectionHelpers.getField(d, "websocketConnected"));
    }
}
