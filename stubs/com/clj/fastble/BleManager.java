/*
 * Stand-in for FastBle's BleManager (com.clj.fastble), which is not served. It hands on to
 * android.bluetooth: the adapter for the enable state, BluetoothLeScanner for the scan,
 * connectGatt for connections, and the GATT calls for notify and write. Callbacks reach the app
 * on the main thread, as FastBle's do. Members are named as the callers write them (obfuscated
 * and real names alike).
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.a.b;
import com.clj.fastble.a.e;
import com.clj.fastble.a.k;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BleManager {

    private static final String TAG = "FastBle";
    /** The client characteristic configuration descriptor that switches notifications on. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** FastBle's default scan duration. */
    private static final long SCAN_TIME_OUT = 10000L;

    private static BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();
    private final List<BleDevice> scanResults = new ArrayList<>();

    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private boolean logEnabled;
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000L;
    private long operateTimeout = 5000L;
    private BleScanCallback bleScanCallback;

    /** getInstance */
    public static synchronized BleManager a() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public static BleManager getInstance() {
        return a();
    }

    /** init */
    public void a(Application app) {
        context = app;
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager.getAdapter();
    }

    public void init(Application app) {
        a(app);
    }

    /** enableLog */
    public BleManager a(boolean enable) {
        logEnabled = enable;
        return this;
    }

    public BleManager enableLog(boolean enable) {
        return a(enable);
    }

    /** How often a failed connect is retried, and the pause before each retry. */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    /** setConnectOverTime: a connect that has not found the services by then fails. */
    public BleManager a(long time) {
        connectOverTime = time;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        return a(time);
    }

    /** setOperateTimeout: a notify or write that gets no answer by then fails. */
    public BleManager a(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    /** isBlueEnable */
    public boolean m() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void scan(BleScanCallback callback) {
        if (!m() || bleScanCallback != null) {
            callback.onScanStarted(false);
            return;
        }
        bleScanCallback = callback;
        scanResults.clear();
        bluetoothAdapter.getBluetoothLeScanner().startScan(leScanCallback);
        callback.onScanStarted(true);
        handler.postDelayed(scanTimeout, SCAN_TIME_OUT);
    }

    /** cancelScan: stops the scan and reports what it found. */
    public void k() {
        if (bleScanCallback == null) {
            return;
        }
        handler.removeCallbacks(scanTimeout);
        if (m()) {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(leScanCallback);
        }
        BleScanCallback callback = bleScanCallback;
        bleScanCallback = null;
        callback.onScanFinished(new ArrayList<>(scanResults));
    }

    private final Runnable scanTimeout = () -> k();

    private final ScanCallback leScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (bleScanCallback == null) {
                return;
            }
            BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                    result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
            bleScanCallback.a(device);
            for (BleDevice seen : scanResults) {
                if (seen.c().equals(device.c())) {
                    return;
                }
            }
            scanResults.add(device);
            bleScanCallback.c(device);
        }

        @Override
        public void onScanFailed(int errorCode) {
            log("scan failed, error " + errorCode);
            k();
        }
    };

    /** connect: onStartConnect, then onConnectSuccess once the services are discovered. */
    public void a(String mac, b callback) {
        BleDevice device = new BleDevice(bluetoothAdapter.getRemoteDevice(mac), 0, null);
        if (!m()) {
            callback.a(device, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
            return;
        }
        Connection connection = new Connection(device, callback);
        // A new connect to the same device replaces the old connection.
        Connection previous = connections.put(device.c(), connection);
        if (previous != null) {
            previous.close();
        }
        callback.a();
        connection.connect();
    }

    public void connect(String mac, BleGattCallback callback) {
        a(mac, callback);
    }

    /** isConnected */
    public boolean c(BleDevice device) {
        Connection connection = connections.get(device.c());
        return connection != null && connection.connected;
    }

    public boolean isConnected(BleDevice device) {
        return c(device);
    }

    /** disconnect: the app's onDisConnected follows with isActiveDisConnected set. */
    public void d(BleDevice device) {
        Connection connection = connections.get(device.c());
        if (connection != null) {
            connection.disconnect();
        }
    }

    /** disconnectAllDevice */
    public void n() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            connection.disconnect();
        }
    }

    /** destroy: closes every connection without further callbacks. */
    public void o() {
        for (Connection connection : connections.values()) {
            connection.close();
        }
        connections.clear();
    }

    /** removeNotifyCallback */
    public void a(BleDevice device, String characteristicUuid) {
        Connection connection = connections.get(device.c());
        if (connection != null) {
            connection.notifyCallbacks.remove(UUID.fromString(characteristicUuid));
        }
    }

    /** notify: enables notifications on the characteristic and writes its configuration descriptor. */
    public void a(BleDevice device, String serviceUuid, String characteristicUuid, e callback) {
        Connection connection = connections.get(device.c());
        BluetoothGattCharacteristic characteristic = characteristic(connection, serviceUuid, characteristicUuid);
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
            callback.a(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        connection.notifyCallbacks.put(characteristic.getUuid(), callback);
        connection.pendingNotify = callback;
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!connection.gatt.writeDescriptor(descriptor)) {
            connection.pendingNotify = null;
            callback.a(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
            return;
        }
        handler.postDelayed(connection.operateTimeout, operateTimeout);
    }

    /** write: the data go out as one packet, so current and total are both 1. */
    public void a(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, k callback) {
        // FastBle's own write, called this way, splits data longer than 20 bytes into 20-byte
        // packets and reports each packet's number against the total. Here all the data go out in
        // one GATT write.
        Connection connection = connections.get(device.c());
        BluetoothGattCharacteristic characteristic = characteristic(connection, serviceUuid, characteristicUuid);
        if (characteristic == null) {
            callback.a(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        connection.pendingWrite = callback;
        characteristic.setValue(data);
        if (!connection.gatt.writeCharacteristic(characteristic)) {
            connection.pendingWrite = null;
            callback.a(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
            return;
        }
        handler.postDelayed(connection.operateTimeout, operateTimeout);
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback callback) {
        a(device, serviceUuid, characteristicUuid, data, callback);
    }

    private BluetoothGattCharacteristic characteristic(Connection connection, String serviceUuid, String characteristicUuid) {
        if (connection == null || !connection.connected) {
            return null;
        }
        BluetoothGattService service = connection.gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    private void log(String msg) {
        if (logEnabled) {
            Log.i(TAG, msg);
        }
    }

    /** One device's GATT connection; the framework's callbacks are handed to the main thread. */
    private class Connection extends BluetoothGattCallback {

        final BleDevice device;
        final b callback;
        /** Read on the framework's binder thread when a notification arrives. */
        final Map<UUID, e> notifyCallbacks = new ConcurrentHashMap<>();
        BluetoothGatt gatt;
        boolean connected;
        boolean activeDisconnect;
        int retries;
        e pendingNotify;
        k pendingWrite;

        Connection(BleDevice device, b callback) {
            this.device = device;
            this.callback = callback;
        }

        void connect() {
            log("connect " + device.c());
            gatt = device.getDevice().connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            handler.postDelayed(connectTimeout, connectOverTime);
        }

        void disconnect() {
            activeDisconnect = true;
            handler.removeCallbacks(connectTimeout);
            gatt.disconnect();
        }

        /** Ends the connection without further callbacks. */
        void close() {
            handler.removeCallbacks(connectTimeout);
            handler.removeCallbacks(operateTimeout);
            gatt.close();
        }

        /** A connect that did not get to the services: retried while retries remain. */
        void fail(BleException exception) {
            handler.removeCallbacks(connectTimeout);
            gatt.close();
            if (!activeDisconnect && retries < reConnectCount) {
                retries++;
                log("reconnect " + device.c() + ", attempt " + retries);
                handler.postDelayed(() -> {
                    if (connections.get(device.c()) == Connection.this) {
                        connect();
                    }
                }, reConnectInterval);
                return;
            }
            connections.remove(device.c());
            callback.a(device, exception);
        }

        final Runnable connectTimeout = () -> {
            gatt.disconnect();
            fail(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
        };

        final Runnable operateTimeout = () -> {
            BleException exception = new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!");
            if (pendingNotify != null) {
                pendingNotify.a(exception);
                pendingNotify = null;
            }
            if (pendingWrite != null) {
                pendingWrite.a(exception);
                pendingWrite = null;
            }
        };

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            log("connection state " + newState + ", status " + status);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
                return;
            }
            if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                return;
            }
            handler.post(() -> {
                if (connections.get(device.c()) != Connection.this) {
                    return;
                }
                if (connected) {
                    connected = false;
                    gatt.close();
                    connections.remove(device.c());
                    callback.a(activeDisconnect, device, gatt, status);
                } else {
                    fail(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            handler.post(() -> {
                if (connections.get(device.c()) != Connection.this) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    gatt.disconnect();
                    fail(new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred!"));
                    return;
                }
                handler.removeCallbacks(connectTimeout);
                connected = true;
                callback.a(device, gatt, status);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            handler.post(() -> {
                handler.removeCallbacks(operateTimeout);
                e notify = pendingNotify;
                pendingNotify = null;
                if (notify == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    notify.c();
                } else {
                    notify.a(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            final e notify = notifyCallbacks.get(characteristic.getUuid());
            final byte[] value = characteristic.getValue();
            if (notify == null || value == null) {
                return;
            }
            handler.post(() -> notify.a(value));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            final byte[] value = characteristic.getValue();
            handler.post(() -> {
                handler.removeCallbacks(operateTimeout);
                k write = pendingWrite;
                pendingWrite = null;
                if (write == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    write.a(1, 1, value);
                } else {
                    write.a(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                }
            });
        }
    }
}
