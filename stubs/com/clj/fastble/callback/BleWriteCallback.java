/*
 * Stand-in for FastBle's BleWriteCallback (com.clj.fastble.callback), which is not served. It is
 * the obfuscated a.k under the real method names, so BleManager serves both.
 */
package com.clj.fastble.callback;

import com.clj.fastble.a.k;
import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback extends k {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);

    @Override
    public void a(int current, int total, byte[] justWrite) {
        onWriteSuccess(current, total, justWrite);
    }

    @Override
    public void a(BleException exception) {
        onWriteFailure(exception);
    }
}
