/*
 * Stand-in for FastBle's BleGattCallback (com.clj.fastble.callback), which is not served. It is the
 * obfuscated a.b under the real method names, so BleManager serves both.
 */
package com.clj.fastble.callback;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.a.b;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public abstract class BleGattCallback extends b {

    public abstract void onStartConnect();

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);

    @Override
    public void a() {
        onStartConnect();
    }

    @Override
    public void a(BleDevice bleDevice, BleException exception) {
        onConnectFail(bleDevice, exception);
    }

    @Override
    public void a(BleDevice bleDevice, BluetoothGatt gatt, int status) {
        onConnectSuccess(bleDevice, gatt, status);
    }

    @Override
    public void a(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
        onDisConnected(isActiveDisConnected, device, gatt, status);
    }
}
