/*
 * Stand-in for FastBle's BleWriteCallback under its obfuscated name (com.clj.fastble.a.k), which is
 * not served. callback.BleWriteCallback extends it with the real method names.
 */
package com.clj.fastble.a;

import com.clj.fastble.exception.BleException;

public abstract class k {

    /** onWriteSuccess: packet current of total was written. */
    public abstract void a(int current, int total, byte[] justWrite);

    /** onWriteFailure */
    public abstract void a(BleException exception);
}
