/*
 * Sets up WheelPicker with the date wheels followed by hour and minute. Before calling the
 * listener, it adds the star sign of the picked day.
 */
package com.elterex.ztdl.android.views.pickerview.view;

import android.app.Activity;
import android.content.Context;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.views.pickerview.WheelPicker;

/**
 * Date and time picker: reports the picked date and time, "yyyy-MM-dd HH:mm:ss" (seconds 0) and
 * the star sign of the date.
 */
public class TimePickerView extends WheelPicker {
    /** Day of the month on which the star sign changes, per month. */
    private static final int[] SIGN_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private final OnTimeSelectListener listener;

    private TimePickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
    }

    /**
     * Another name for show.
     */
    public void showPopWin(Activity activity) {
        show(activity);
    }

    @Override
    protected void onPicked(int year, int month, int day, int hour, int minute, String desc) {
        String[] signs = context.getResources().getStringArray(R.array.picker_constellations);
        // SIGN_START_DAYS[month-1] is the day on which the sign at index month-1 begins; earlier
        // days take the previous index, (month+10)%12. For example, 10 January gives index 11 and
        // 25 January gives index 0, so the array resource needs 12 entries.
        String constellation = signs[day < SIGN_START_DAYS[month - 1] ? (month + 10) % 12 : month - 1];
        // The seconds are always 0, matching the :00 in desc.
        listener.onTimeSelect(year, month, day, desc, hour, minute, 0, constellation);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(int year, int month, int day, String dateTimeDesc, int hour, int minute, int second, String constellation);
    }

    public static class Builder extends WheelPicker.Builder<Builder> {
        private final OnTimeSelectListener listener;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context, false, true);
            this.listener = listener;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
