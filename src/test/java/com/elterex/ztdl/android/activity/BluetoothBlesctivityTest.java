/*
 * Tests the Bluetooth scan screen from opening to renting a battery: it asks for Bluetooth to be
 * enabled, asks for GPS to be turned on when it is off, lists advertising batteries filtered by
 * name, and passes the chosen device to the rent screen. advertise plays the radio's part by
 * handing a ScanResult to every scan callback the screen has registered with the default adapter's
 * LE scanner. The controller is kept in a field so tearDown can pause, stop and destroy the screen
 * after each test.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.clj.fastble.data.BleDevice;
import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Find a battery over Bluetooth (FastBle stand-in on the host's Bluetooth) and rent it. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothBlesctivityTest {
    /**
     * The same default adapter the screen uses; its shadow toggles enabled state and exposes the
     * registered scan callbacks.
     */
    private final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
    /**
     * Stays null when a test fails before building the screen, which tearDown checks.
     */
    private ActivityController<BluetoothBlesctivity> screen;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy(); // ends the scan, as leaving the screen does
        }
    }

    @Test
    public void aScannedBatteryFoundByItsNameOpensTheRentScreenWithTheDevice() throws Exception {
        AppHost.signIn("13800000001");
        MainActivity main = AppHost.launch(MainActivity.class);
        main.findViewById(R.id.iv_bluetooth_scan).performClick();
        AppHost.settle(); // ButterKnife lets the next click through
        // The scan screen is built from the intent the main screen started, so it gets the same
        // extras as in the app.
        screen = Robolectric.buildActivity(BluetoothBlesctivity.class, shadowOf(main).getNextStartedActivity()).setup();
        BluetoothBlesctivity ble = screen.get();

        // Bluetooth is off: the system is asked to switch it on, and the user agrees.
        Intent ask = shadowOf(ble).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        // Pause, enable, deliver the result and resume, as when returning from the system prompt;
        // the scan callbacks that advertise feeds are registered only after this.
        screen.pause();
        shadowOf(bluetooth).setEnabled(true);
        shadowOf(ble).receiveResult(ask, Activity.RESULT_OK, null);
        screen.resume();
        AppHost.settle();

        advertise("D0:2D:7C:10:00:02", "0010BD2D7C");
        advertise("D0:2D:7D:10:00:03", "0010BD2D7D");
        RecyclerView list = ble.findViewById(R.id.recyclerview_ble);
        // Both advertised batteries must appear as rows before filtering.
        AppHost.idleUntil(() -> list.getChildCount() == 2);

        EditText filter = ble.findViewById(R.id.search_tag_input_edit);
        filter.setText("7D"); // the wrong one first
        // Waiting on the item count and on the name makes sure the filtered list holds the battery
        // just typed, not a stale row.
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 1 && AppHost.screenText(ble).contains("0010BD2D7D"));
        filter.setText("7C");
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 1 && AppHost.screenText(ble).contains("0010BD2D7C"));
        // The single remaining row is the 7C battery.
        list.getChildAt(0).performClick();

        Intent rent = shadowOf(ble).getNextStartedActivity();
        assertEquals(PreZentActivity.class.getName(), rent.getComponent().getClassName());
        // The rent screen receives the battery name as its "uid" extra.
        assertEquals("0010BD2D7C", rent.getStringExtra("uid"));
        PreZentActivity preZent = Robolectric.buildActivity(PreZentActivity.class, rent).setup().get();
        // mBleDevice is private, so it is read by reflection, and c() of the device handed over
        // must yield the scanned address.
        Field device = PreZentActivity.class.getDeclaredField("mBleDevice");
        device.setAccessible(true);
        assertEquals("D0:2D:7C:10:00:02", ((BleDevice) device.get(preZent)).c());
    }

    @Test
    public void refusingBluetoothClosesTheScreen() {
        // Bluetooth is off in this test too, so setup ends with the enable request.
        screen = Robolectric.buildActivity(BluetoothBlesctivity.class).setup();
        Intent ask = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // Cancelling that request must finish the screen.
        shadowOf(screen.get()).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void withGpsOffTheUserIsSentToLocationSettingsOrLeaves() throws Exception {
        shadowOf(bluetooth).setEnabled(true);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Bluetooth is on but the GPS provider is off, so the screen shows its GPS dialog instead
        // of scanning.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        screen = Robolectric.buildActivity(BluetoothBlesctivity.class).setup();
        android.app.AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.get().getString(R.string.gpsNotifyMsg), shadowOf(gps).getMessage().toString());
        AppHost.settle();
        // No scan callback is registered while GPS is off, so advertise would reach nothing.
        assertTrue("no scan while GPS is off", shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // The positive button opens location settings for a result.
        gps.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(screen.get()).getNextStartedActivityForResult().intent.getAction());
        // The negative button on the same dialog finishes the screen.
        gps.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.settle();
        assertTrue(screen.get().isFinishing());
    }

    /** The host's radio hears a battery advertise itself. */
    private void advertise(String mac, String name) throws InterruptedException {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName(name);
        for (ScanCallback callback : shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks()) {
            // The result carries no scan record, an RSSI of -60 and timestamp 0; only the device's
            // address and name are used.
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -60, 0));
        }
        // Lets the screen process the result before the caller inspects the list.
        AppHost.settle();
    }
}
