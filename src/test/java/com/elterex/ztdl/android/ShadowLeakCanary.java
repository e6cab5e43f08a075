package com.elterex.ztdl.android;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host-side switch for LeakCanary under Robolectric: each test creates the application anew in
 * one process, while LeakCanary installs once per process and analyses heaps in a process of its
 * own, which the host doesn't have; so leak watching is off.
 */
@Implements(LeakCanary.class)
public class ShadowLeakCanary {

    @Implementation
    protected static RefWatcher install(Application application) {
        return RefWatcher.DISABLED;
    }
}
