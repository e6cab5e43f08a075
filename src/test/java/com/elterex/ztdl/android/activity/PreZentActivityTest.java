/*
 * Drives the battery rent screen under Robolectric against the app's test host. It covers looking
 * batteries up by typed or scanned uid, renting with and without insurance, opening the stored
 * agreements, lookup and rent errors, and an offline battery reached over Bluetooth. setUp resets
 * the host and signs in for every test. Screens are opened through open, which waits until the
 * search result shows, the activity finishes or a new dialog appears. click runs the looper after
 * each tap, and confirm submits, checks the confirm dialog's amounts and waits through alert for
 * the outcome dialog whose text message reads.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.network.HttpClient;
import com.elterex.ztdl.android.util.PrefsUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Look a battery up, rent it, read the agreements (PreZentActivity). */
@RunWith(RobolectricTestRunner.class)
public class PreZentActivityTest {

    /**
     * The map tab launched in setUp; only the lookup test uses it, to reach the rent screen
     * through the input button.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        AppHost.signIn("13800000001");
        main = AppHost.launch(MainActivity.class); // the map tab locates the phone, as before any rent
    }

    @Test
    public void looksUpTypedBatteriesAndShowsTheirTerms() throws Exception {
        main.findViewById(R.id.iv_input).performClick();
        // Building the rent screen from the intent the input button started reproduces the user's
        // path, so the screen opens with no uid and an empty search field.
        PreZentActivity p = Robolectric.buildActivity(PreZentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The toast count is a running total, so the assertion compares against the value taken
        // before the click: searching with an empty field adds exactly one toast and leaves the
        // result panel hidden.
        int toasts = ShadowToast.shownToastCount();
        click(p, R.id.tv_search_bar);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(View.GONE, p.findViewById(R.id.ll_search_result).getVisibility());

        search(p, "0010BD2D7B"); // rented already: device info, no terms
        assertEquals(View.GONE, p.findViewById(R.id.ll_count_strategy).getVisibility());
        // A battery free to rent fills the panel with its readings and its rent terms; each string
        // below must appear somewhere in the screen text, and a failure prints the whole screen.
        search(p, "0010BD2D7C");
        String screen = AppHost.screenText(p);
        for (String s : new String[]{"95%", "科技园站", "20 AH", "30.0", "85", "160", "300", "+20.0", "500.0"}) {
            assertTrue(s + " in\n" + screen, screen.contains(s));
        }
    }

    @Test
    public void rentsAMonthWithoutInsuranceAndListsTheBatteryOnTheBatteryTab() throws Exception {
        PreZentActivity p = open(new Intent().putExtra("uid", "0010BD2D7C")); // as the scanner hands it on
        // Season is chosen and then month, so the selection ends on month after a change; no
        // discount turns insurance off, which leaves two amounts in the confirm dialog instead of
        // three.
        click(p, R.id.radiobtn_season_rent);
        click(p, R.id.radiobtn_month_rent);
        click(p, R.id.radiobtn_no_discount);
        int toasts = ShadowToast.shownToastCount();
        click(p, R.id.tv_submit_rent); // agreement not ticked
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // No confirm dialog opens while the agreement box is unticked.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        click(p, R.id.checkbox);
        // The confirm message is the amounts run together without a separator: 500.0 then 30.0,
        // both of which the lookup showed on screen.
        Dialog result = confirm(p, "500.030.0");
        // An empty outcome message marks a successful rent.
        assertEquals("", message(result));
        result.findViewById(R.id.alert_positive).performClick();
        // The positive button starts the main screen at tab index 1; building it from that intent
        // and waiting for the uid in its text proves the rented battery is listed.
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("index", -1));
        MainActivity tab = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppHost.idleUntil(() -> AppHost.screenText(tab).contains("0010BD2D7C"));
    }

    @Test
    public void opensTheStoredAgreementsAndToastsAnUnsetOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // One preference key per agreement link, in the order their clickable spans appear in the
        // protocol text.
        String[] keys = {"user_protocol", "deposit_protocol", "insurance_protocol"};
        for (String key : keys) { // stored as a login stores them
            PrefsUtil.putString(app, key, HttpClient.baseUrl + "doc/" + key + ".html");
        }
        PreZentActivity p = open(new Intent().putExtra("uid", "0010BD2D7C"));
        TextView protocol = p.findViewById(R.id.tv_protocol);
        // Character offsets that fall inside each link's span; getSpans over one character at an
        // offset picks that link's ClickableSpan.
        int[] at = {8, 15, 24};
        for (int i = 0; i < 3; i++) {
            ((Spanned) protocol.getText()).getSpans(at[i], at[i] + 1, ClickableSpan.class)[0].onClick(protocol);
            // Each link opens ProtocolActivity, whose WebView must load the URL stored under the
            // matching key.
            Activity page = Robolectric.buildActivity(ProtocolActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
            WebView web = page.findViewById(R.id.web_protocol);
            assertEquals(HttpClient.baseUrl + "doc/" + keys[i] + ".html", shadowOf(web).getLastLoadedUrl());
        }
        // With the first key removed, that link shows a toast instead of opening a page, and no
        // activity is started.
        PrefsUtil.remove(app, "user_protocol");
        ((Spanned) protocol.getText()).getSpans(8, 9, ClickableSpan.class)[0].onClick(protocol);
        assertEquals("服务器还未配置用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void lookupErrorsLeadToVerificationOrADialogThatCloses() throws Exception {
        PreZentActivity p = open(new Intent().putExtra("uid", "NOSUCH"));
        // alert(null) accepts the first message dialog of the test, which carries the lookup error
        // text.
        Dialog d = alert(null);
        assertEquals("devices NOSUCH not found", message(d));
        // Dismissing a lookup error dialog finishes the rent screen.
        d.findViewById(R.id.alert_positive).performClick();
        assertTrue(p.isFinishing());

        p = open(new Intent().putExtra("uid", "0010BD2D7D")); // offline, Bluetooth off
        // Passing the previous dialog makes the wait skip it, so the old message is not read a
        // second time.
        d = alert(d);
        assertTrue(message(d).startsWith("电池离线，请打开手机蓝牙"));
        d.findViewById(R.id.alert_positive).performClick();
        assertTrue(p.isFinishing());

        AppHost.signIn("13800000002"); // not real-name verified: errno 10034
        PreZentActivity q = open(new Intent().putExtra("uid", "0010BD2D7C"));
        // No dialog is waited for here: the screen finishes on its own and starts AuthActivity.
        AppHost.idleUntil(q::isFinishing);
        assertEquals(AuthActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rentFailureAndTimeoutEachShowADialogAndClose() throws Exception {
        // insured by default: the insured deposit and the insurance fee, which the balance can't meet
        PreZentActivity p = open(new Intent().putExtra("uid", "0010BD2D7C"));
        click(p, R.id.checkbox);
        // With insurance left on, three amounts run together: 300.0, 30.0 and 20.0.
        Dialog d = confirm(p, "300.030.020.0");
        assertEquals("rent balance too low", message(d));
        d.findViewById(R.id.alert_positive).performClick();
        assertTrue(p.isFinishing());

        p = open(new Intent().putExtra("uid", "0010BD2D7C"));
        // Swapping the private timer field for one that runs each task at once makes the rent
        // timeout fire during confirm, before the rent result arrives.
        ReflectionHelpers.setField(p, "timer", new Timer() { // the 30 s pass at once
            @Override
            public void schedule(TimerTask task, long delay) {
                task.run();
            }
        });
        click(p, R.id.radiobtn_no_discount);
        click(p, R.id.checkbox);
        d = confirm(p, "500.030.0");
        AppHost.settle(); // the rent result comes too late: the socket is closed
        // The timeout dialog is still the latest after settling, so the late result opened no
        // further dialog.
        assertEquals(d, ShadowDialog.getLatestDialog());
        d.findViewById(R.id.alert_positive).performClick();
        assertTrue(p.isFinishing());
        // Closing the timeout dialog starts nothing, unlike the success path, which opens the
        // battery tab.
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void offlineBatteryFoundOverBluetoothIsUnlockedWithItsFrameAfterTheRent() throws Exception {
        // Bluetooth is switched on and a device is named after the battery's uid, so the screen
        // reaches the offline battery over GATT instead of showing the Bluetooth-off dialog.
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("D0:2D:7D:10:00:03");
        shadowOf(device).setName("0010BD2D7D");
        // as the Bluetooth list hands on the tapped device
        PreZentActivity p = open(new Intent().putExtra("uid", "0010BD2D7D").putExtra("ble", new BleDevice(device, -60, null)));
        // The screen connects by itself once opened; the wait ends when a GATT client exists for
        // the device.
        AppHost.idleUntil(() -> !shadowOf(device).getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // The service and the writable characteristic the screen writes the unlock frame to; they
        // become discoverable only after being added to the shadow GATT, and the connection change
        // then lets discovery run.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("000018af-0000-1000-8000-00805f9b34fb"), 0);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        AppHost.settle();

        click(p, R.id.checkbox);
        // This battery's confirm message holds two amounts, 400.0 and 25.0.
        Dialog d = confirm(p, "400.025.0");
        assertEquals("", message(d));
        // After a successful rent, the last bytes written over GATT, converted with HexUtil, must
        // equal the expected frame.
        assertEquals("e00fd3d9a1b2c3d6", HexUtil.a(shadowOf(gatt).getLatestWrittenBytes(), false));
    }

    /**
     * The latest dialog is noted before building, so the wait can tell a new dialog from an old
     * one; it ends on whichever comes first: results shown, screen finishing, or a new dialog.
     */
    private static PreZentActivity open(Intent extras) throws Exception {
        // Extras are copied onto an explicit intent, so callers pass only the uid and, for
        // Bluetooth, the device.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreZentActivity.class).putExtras(extras);
        Dialog before = ShadowDialog.getLatestDialog();
        PreZentActivity p = Robolectric.buildActivity(PreZentActivity.class, intent).setup().get();
        AppHost.idleUntil(() -> p.findViewById(R.id.ll_search_result).getVisibility() == View.VISIBLE
                || p.isFinishing() || ShadowDialog.getLatestDialog() != before);
        return p;
    }

    /** A click, then the looper runs (ButterKnife takes one click per turn of the looper). */
    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        AppHost.settle();
    }

    /**
     * The wait compares the shown device number with the typed uid, so the previous search's
     * result cannot end it early.
     */
    private static void search(PreZentActivity p, String uid) throws Exception {
        ((EditText) p.findViewById(R.id.search_tag_input_edit)).setText(uid);
        click(p, R.id.tv_search_bar);
        AppHost.idleUntil(() -> ((TextView) p.findViewById(R.id.tv_device_number)).getText().toString().equals(uid));
    }

    /** Submits, checks the confirm dialog's amounts, confirms, and returns the outcome's dialog. */
    private static Dialog confirm(PreZentActivity p, String amounts) throws Exception {
        // The confirm dialog is passed to alert, so the wait skips it and returns the outcome
        // dialog.
        click(p, R.id.tv_submit_rent);
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(amounts, shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return alert(confirm);
    }

    /** Waits for the app's next message dialog after the given one. */
    private static Dialog alert(Dialog before) throws Exception {
        // A new dialog only counts if it has alert_message, so only dialogs built on the app's
        // message layout end the wait.
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_message) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.alert_message)).getText().toString();
    }
}
