/*
 * Sets up WheelPicker with year, month and day wheels and no time wheels, and forwards the picked
 * date and its text to a single listener.
 */
package com.elterex.ztdl.android.views.pickerview.date;

import android.content.Context;

import com.elterex.ztdl.android.views.pickerview.WheelPicker;

/**
 * Day picker: reports the picked year, month, day and "yyyy-MM-dd".
 */
public class DatePickerPopup extends WheelPicker {
    private final OnDatePickedListener listener;

    private DatePickerPopup(Builder builder) {
        super(builder);
        listener = builder.listener;
    }

    @Override
    protected void onPicked(int year, int month, int day, int hour, int minute, String desc) {
        // hour and minute are always 0 here, since the Builder turns the time wheels off, and they
        // are not passed on.
        listener.onDatePicked(year, month, day, desc);
    }

    public interface OnDatePickedListener {
        void onDatePicked(int year, int month, int day, String dateDesc);
    }

    public static class Builder extends WheelPicker.Builder<Builder> {
        private final OnDatePickedListener listener;

        public Builder(Context context, OnDatePickedListener listener) {
            super(context, false, false);
            this.listener = listener;
        }

        public DatePickerPopup build() {
            return new DatePickerPopup(this);
        }
    }
}
