package com.elterex.ztdl.android;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host-side switch for Fresco under Robolectric: its native libraries are Android builds that
 * can't load into the host JVM, so SoLoader is put in its test mode instead of scanning for them.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
