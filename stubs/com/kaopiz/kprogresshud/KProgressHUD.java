/*
 * Stand-in for KProgressHUD (com.kaopiz.kprogresshud), which is not served: a dialog holding a
 * spinning indeterminate ProgressBar on a dark rounded panel, over a dimmed window.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private final Dialog dialog;
    private float dimAmount;

    private KProgressHUD(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** create */
    public static KProgressHUD a(Context context) {
        return new KProgressHUD(context);
    }

    /** setStyle: the only style is the spinning indeterminate one. */
    public KProgressHUD a(Style style) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        GradientDrawable panel = new GradientDrawable();
        panel.setColor(Color.parseColor("#b0000000"));
        panel.setCornerRadius(10 * density);
        FrameLayout container = new FrameLayout(context);
        container.setBackground(panel);
        container.setPadding(padding, padding, padding, padding);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        container.addView(spinner, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(container);
        return this;
    }

    /** setCancellable */
    public KProgressHUD a(boolean isCancellable) {
        dialog.setCancelable(isCancellable);
        return this;
    }

    /** setDimAmount: how dark the window behind the HUD turns, 0 to 1. */
    public KProgressHUD a(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** show */
    public KProgressHUD a() {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = dimAmount;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        return this;
    }

    /** dismiss */
    public void c() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
