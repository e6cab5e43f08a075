/*
 * Stand-in for RxPermissions' headless fragment (com.tbruyelle.rxpermissions2), which is not
 * served: it makes the activity's permission request and passes the answer to the waiting subject.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import io.reactivex.subjects.AsyncSubject;

/**
 * Requests the given permissions and, on the matching answer, emits to the waiting subject whether
 * all were granted, then completes it.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private AsyncSubject<Boolean> pending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    void request(String[] permissions, AsyncSubject<Boolean> result) {
        pending = result;
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_CODE || pending == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        AsyncSubject<Boolean> result = pending;
        pending = null;
        result.onNext(granted);
        result.onComplete();
    }
}
