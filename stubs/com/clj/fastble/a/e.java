/*
 * Stand-in for FastBle's BleNotifyCallback under its obfuscated name (com.clj.fastble.a.e), which
 * is not served.
 */
package com.clj.fastble.a;

import com.clj.fastble.exception.BleException;

public abstract class e {

    /** onNotifySuccess: the notification descriptor was written. */
    public abstract void c();

    /** onNotifyFailure */
    public abstract void a(BleException exception);

    /** onCharacteristicChanged: the value of one notification. */
    public abstract void a(byte[] data);
}
