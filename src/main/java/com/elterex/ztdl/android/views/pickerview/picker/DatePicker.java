package com.elterex.ztdl.android.views.pickerview.picker;

import android.content.Context;

import com.elterex.ztdl.android.views.pickerview.WheelPicker;

/**
 * Month picker: reports the picked year, month and "yyyy-MM" (or "yyyy-MM-dd" after
 * monthOnly(false)).
 */
public class DatePicker extends WheelPicker {
    private final OnDateSelectListener listener;

    private DatePicker(Builder builder) {
        super(builder);
        listener = builder.listener;
    }

    @Override
    protected void onPicked(int year, int month, int day, int hour, int minute, String desc) {
        listener.onDateSelected(year, month, desc);
        listener.onDateSelect(year, month, desc);
    }

    /** Callers override the one of the two names they use; the picker calls both. */
    public abstract static class OnDateSelectListener {
        public void onDateSelected(int year, int month, String dateDesc) {
        }

        public void onDateSelect(int year, int month, String dateDesc) {
        }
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
