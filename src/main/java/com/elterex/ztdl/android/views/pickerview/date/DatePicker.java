/*
 * Passes yearMonthOnly true and withTime false to WheelPicker, so the dialog starts with year and
 * month wheels. The picked year, month and text go to a single listener.
 */
package com.elterex.ztdl.android.views.pickerview.date;

import android.content.Context;

import com.elterex.ztdl.android.views.pickerview.WheelPicker;

/**
 * Month picker: reports the picked year, month and "yyyy-MM" (or "yyyy-MM-dd" after
 * setYearMonthOnly(false)).
 */
public class DatePicker extends WheelPicker {
    private final OnDateSelectListener listener;

    private DatePicker(Builder builder) {
        super(builder);
        listener = builder.listener;
    }

    @Override
    protected void onPicked(int year, int month, int day, int hour, int minute, String desc) {
        // Day, hour and minute are dropped; with the default month-only wheels the day is always
        // 1.
        listener.onDateSelected(year, month, desc);
    }

    public interface OnDateSelectListener {
        void onDateSelected(int year, int month, String dateDesc);
    }

    public static class Builder extends WheelPicker.Builder<Builder> {
        private final OnDateSelectListener listener;

        public Builder(Context context, OnDateSelectListener listener) {
            super(context, true, false);
            this.listener = listener;
        }

        public DatePicker build() {
            return new DatePicker(this);
        }
    }
}
