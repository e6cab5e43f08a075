/*
 * Stand-in for FastBle's BleGattCallback under its obfuscated name (com.clj.fastble.a.b), which is
 * not served. callback.BleGattCallback extends it with the real method names.
 */
package com.clj.fastble.a;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public abstract class b {

    /** onStartConnect */
    public abstract void a();

    /** onConnectFail */
    public abstract void a(BleDevice bleDevice, BleException exception);

    /** onConnectSuccess: the services have been discovered. */
    public abstract void a(BleDevice bleDevice, BluetoothGatt gatt, int status);

    /** onDisConnected */
    public abstract void a(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
