/*
 * Holds one instance, made by init, that shows toasts with the application context; getInstance
 * returns null before init.
 */
package com.elterex.ztdl.android.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts shown with the application context.
 */
public class ToastUtil {
    private static ToastUtil instance;
    private final Context context;

    private ToastUtil(Context context) {
        // The application context lets a toast outlive the activity that asked for it.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new ToastUtil(context);
    }

    public static ToastUtil getInstance() {
        return instance;
    }

    public void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void showShortToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showCenter(String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // CENTER with zero offsets puts the toast in the middle of the screen instead of its
        // default place.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
