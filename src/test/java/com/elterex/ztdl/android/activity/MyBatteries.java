package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.clj.fastble.utils.HexUtil;
import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.BaseResponseBean;
import com.elterex.ztdl.android.util.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the battery jobs' tests share: the way in (sign in, open the app on its first tab, which
 * locates, then tap the battery tab), following the screen a tap started, a battery that moves,
 * and the battery's Bluetooth side.
 */
public final class MyBatteries {
    /** Rider 13800000001 rents 0010BD2D7B (online, Bluetooth) and 0010BD2D81 (offline, no location yet). */
    public static final String RIDER = "13800000001";

    private static final Map<Activity, ActivityController<?>> OPEN = new HashMap<>();

    private MyBatteries() {
    }

    /**
     * The start, as a user who logged in before. ButterKnife's click debouncing is a static flag
     * that a click re-arms through the looper; a test that ends right after a click leaves it off.
     */
    public static void signedIn(String phone) throws Exception {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        AppHost.prepare();
        AppHost.signIn(phone);
    }

    /** From the start to the battery tab with its rows shown. */
    public static MainActivity batteriesTab() throws Exception {
        signedIn(RIDER);
        MainActivity main = AppHost.launch(MainActivity.class);
        main.findViewById(R.id.navigation_battery).performClick();
        AppHost.idleUntil(() -> main.findViewById(R.id.battery_recycler) != null
                && ((RecyclerView) main.findViewById(R.id.battery_recycler)).getChildCount() >= 2);
        return main;
    }

    /** Taps a row of the battery tab and opens the detail screen it starts. */
    public static BatteryDetailActivity detail(MainActivity main, int row) throws Exception {
        RecyclerView list = main.findViewById(R.id.battery_recycler);
        list.getChildAt(row).performClick();
        BatteryDetailActivity d = follow(main);
        AppHost.idleUntil(() -> d.tvNetstatus.length() > 0);
        return d;
    }

    /** Taps a view and opens the screen it starts, as the system would. */
    public static <T extends Activity> T tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return follow(from);
    }

    public static <T extends Activity> T follow(Activity from) throws Exception {
        return follow(from, a -> { });
    }

    /** Opens the started screen; before its onCreate, the test may stand in for what it creates. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Consumer<T> beforeCreate) throws Exception {
        AppHost.settle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, next);
        beforeCreate.accept(c.get());
        T a = c.setup().get();
        OPEN.put(a, c);
        AppHost.settle();
        return a;
    }

    /** Leaves a screen that follow opened: Back, as far as its onDestroy. */
    public static void close(Activity a) throws Exception {
        OPEN.remove(a).pause().stop().destroy();
        AppHost.settle();
    }

    /** The battery's position as another phone near it reports it (api/device/dataupdate). */
    public static void moveBattery(String uid, String pos) throws Exception {
        String session = PrefsUtil.get(RuntimeEnvironment.getApplication(), "3rdsession", "");
        boolean[] done = {false};
        ApiRequests.reportBatteryRemain(session, uid, 50, 100, pos, "", new BaseObserver<BaseResponseBean>() {
            public void onSuccess(BaseResponseBean m) {
                done[0] = true;
            }

            public void onFailure(int errno, String msg) {
            }

            public void onFinish() {
            }
        });
        AppHost.idleUntil(() -> done[0]);
    }

    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A timer that keeps its tasks until the test runs them, so that a minute passes at once. */
    public static class ManualTimer extends Timer {
        public final List<TimerTask> tasks = new ArrayList<>();
        public final List<Long> delays = new ArrayList<>();

        @Override
        public void schedule(TimerTask task, long delay) {
            tasks.add(task);
            delays.add(delay);
        }
    }

    /** The battery's Bluetooth side: service 18af with characteristic 2a06 that notifies. */
    public static class Ble {
        public final BluetoothGatt gatt;
        public final ShadowBluetoothGatt shadow;
        public final BluetoothGattCharacteristic characteristic;

        /** Waits for the app's connect to mac, then lets the battery accept it. */
        public Ble(String mac) throws Exception {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
            AppHost.idleUntil(() -> !shadowOf(device).getBluetoothGatts().isEmpty());
            gatt = shadowOf(device).getBluetoothGatts().get(0);
            shadow = Shadow.extract(gatt);
            BluetoothGattService service = new BluetoothGattService(
                    UUID.fromString("000018af-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            characteristic = new BluetoothGattCharacteristic(UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.addDescriptor(new BluetoothGattDescriptor(
                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(characteristic);
            shadow.notifyConnection(mac);
            shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            AppHost.settle();
        }

        /** The last frame the app wrote, in hex. */
        public String written() {
            return HexUtil.a(characteristic.getValue(), false).toUpperCase();
        }

        /** The battery notifies a frame given in hex. */
        public void notify(String hex) throws Exception {
            characteristic.setValue(HexUtil.a(hex));
            shadow.getGattCallback().onCharacteristicChanged(gatt, characteristic);
            AppHost.settle();
        }
    }
}
