package com.elterex.ztdl.android.views.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Action sheet at the bottom of the screen: an optional title and message, one row per item and a
 * cancel row. A tap closes the sheet and reports the row to the listener.
 */
public class AlertView {
    /** Reported as the position of the cancel row. */
    private static final int CANCEL_POSITION = -1;

    private final Dialog dialog;

    /** Display styles; the app shows only action sheets. */
    public enum Style {
        ActionSheet
    }

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, AlertItemClickListener listener) {
        dialog = new Dialog(context);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        addRow(sheet, title, Color.GRAY, listener, null);
        addRow(sheet, msg, Color.GRAY, listener, null);
        int position = 0;
        for (String item : destructive == null ? new String[0] : destructive) {
            addRow(sheet, item, Color.RED, listener, position++);
        }
        for (String item : others == null ? new String[0] : others) {
            addRow(sheet, item, Color.BLACK, listener, position++);
        }
        addRow(sheet, cancel, Color.BLACK, listener, CANCEL_POSITION);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sheet);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Adds a row for text unless it is null; a row with a position closes the sheet and reports it. */
    private void addRow(LinearLayout sheet, String text, int color, AlertItemClickListener listener, Integer position) {
        if (text == null) {
            return;
        }
        TextView row = new TextView(sheet.getContext());
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(17);
        row.setGravity(Gravity.CENTER);
        int padding = (int) (14 * sheet.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        if (position != null) {
            row.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onItemClick(this, position);
            });
        }
        sheet.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }
}
