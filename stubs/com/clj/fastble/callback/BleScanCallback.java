/*
 * Stand-in for FastBle's BleScanCallback (com.clj.fastble.callback), which is not served.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    /** Whether the scan could start. */
    public abstract void onScanStarted(boolean success);

    /** onLeScan: every advertisement received, repeats included. */
    public void a(BleDevice bleDevice) {
    }

    /** onScanning: each device the first time the current scan sees it. */
    public abstract void c(BleDevice bleDevice);

    /** The devices the scan found, once it times out or is cancelled. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
