/*
 * Builds a bottom dialog of NumberPicker wheels from the settings a subclass's Builder collected,
 * and hands the picked values to that subclass. Each subclass Builder decides whether there is a
 * day wheel and whether hour and minute wheels follow. Callers chain setters, build the picker and
 * call show. show creates fresh wheels into the fields on each call. The confirm button then reads
 * those same fields in confirm, which formats the text and calls onPicked, the one hook subclasses
 * implement to reach their listener.
 */
package com.elterex.ztdl.android.views.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The one picker behind picker.DatePicker, date.DatePicker, date.DatePickerPopup and
 * view.TimePickerView: a bottom dialog with wheels for year and month, and day, or day, hour and
 * minute. Confirm reports the picked values with their text: "yyyy-MM", "yyyy-MM-dd" or
 * "yyyy-MM-dd HH:mm:ss". {@link Builder} takes every setter name those pickers' callers use.
 */
public abstract class WheelPicker {
    protected final Context context;
    /**
     * Read each time show runs rather than copied, so setter calls on the builder after build
     * still apply to the next show.
     */
    private final Builder<?> options;
    private NumberPicker year;
    private NumberPicker month;
    /**
     * Assigned only when show builds a day wheel; confirm treats null as day 1, and hour and
     * minute likewise as 0.
     */
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;

    protected WheelPicker(Builder<?> options) {
        this.context = options.context;
        this.options = options;
    }

    /** Reports the picked values; day is 1 when there is no day wheel, hour and minute 0 without time wheels. */
    protected abstract void onPicked(int year, int month, int day, int hour, int minute, String desc);

    /** Shows the picker at the bottom of the activity, opening on the initial date or today. */
    public void show(Activity activity) {
        Calendar initial = options.initialCalendar();
        year = wheel(activity, options.minYear, options.maxYear, initial.get(Calendar.YEAR));
        // The month wheel shows 1 to 12 while Calendar counts months from 0, hence the +1 here and
        // the -1 in daysOf.
        month = wheel(activity, 1, 12, initial.get(Calendar.MONTH) + 1);
        List<NumberPicker> order = new ArrayList<>();
        order.add(year);
        order.add(month);
        if (!options.yearMonthOnly) {
            // The day wheel starts with the length of the initial month, for example 29 for a
            // February 2024 initial date.
            day = wheel(activity, 1, initial.getActualMaximum(Calendar.DAY_OF_MONTH), initial.get(Calendar.DAY_OF_MONTH));
            order.add(day);
            // Re-fits the day wheel whenever the year or month turns. NumberPicker.setMaxValue
            // lowers a larger current value to the new maximum, so 31 January turned to February
            // 2023 becomes 28.
            NumberPicker.OnValueChangeListener fitDays = (picker, oldVal, newVal) -> day.setMaxValue(daysOf(year.getValue(), month.getValue()));
            year.setOnValueChangedListener(fitDays);
            month.setOnValueChangedListener(fitDays);
        }
        // The order is reversed before the time wheels are appended, so only the date wheels flip:
        // day, month, year, or month, year without a day. Hour and minute stay last.
        if (options.dayFirst) {
            Collections.reverse(order);
        }
        if (options.withTime) {
            hour = wheel(activity, 0, 23, initial.get(Calendar.HOUR_OF_DAY));
            minute = wheel(activity, 0, 59, initial.get(Calendar.MINUTE));
            order.add(hour);
            order.add(minute);
        }

        Dialog dialog = new Dialog(activity);
        LinearLayout bar = new LinearLayout(activity);
        // A null button text falls back to the platform's cancel and OK strings inside button.
        bar.addView(button(activity, options.cancelText, android.R.string.cancel, options.cancelColor, v -> dialog.dismiss()));
        // An empty spacer with zero width and weight 1 takes the free room, pushing cancel to the
        // left edge and confirm to the right.
        bar.addView(new TextView(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(button(activity, options.confirmText, android.R.string.ok, options.confirmColor, v -> {
            dialog.dismiss();
            confirm();
        }));
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        for (NumberPicker picker : order) {
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(bar);
        content.addView(wheels);
        // requestWindowFeature must come before setContentView, otherwise the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void confirm() {
        int y = year.getValue();
        int m = month.getValue();
        // Absent wheels give fixed values (day 1, hour 0, minute 0), so every subclass receives a
        // full set.
        int d = day == null ? 1 : day.getValue();
        int h = hour == null ? 0 : hour.getValue();
        int min = minute == null ? 0 : minute.getValue();
        // yearMonthOnly is tested first, so it wins over withTime, and Locale.US keeps the digits
        // ASCII. Example: 2024, 3, 9 at 14:05 with time gives "2024-03-09 14:05:00"; the seconds
        // are always 00.
        String desc = options.yearMonthOnly ? String.format(Locale.US, "%04d-%02d", y, m)
                : options.withTime ? String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:00", y, m, d, h, min)
                : String.format(Locale.US, "%04d-%02d-%02d", y, m, d);
        onPicked(y, m, d, h, min, desc);
    }

    private NumberPicker wheel(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Keeps focus off the wheel's inner text field, so values change by scrolling and no
        // keyboard opens for typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) { // NumberPicker.setTextSize came with Android 10
            // viewTextSize is in sp and is converted to pixels here, since this setter takes
            // pixels. Below API 29 the wheels keep the platform size.
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.viewTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        return picker;
    }

    private TextView button(Context context, String text, int defaultText, int color, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text != null ? text : context.getString(defaultText));
        button.setTextColor(color);
        // TextView.setTextSize(float) reads the value as sp, so buttonTextSize needs no
        // conversion.
        button.setTextSize(options.buttonTextSize);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        return button;
    }

    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time and day, so only the year, the month and day 1 define the
        // date. For example, daysOf(2024, 2) is 29 and daysOf(2023, 2) is 28.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Settings of a picker under every name the callers use; B is the picker's own Builder so
     * that the chains keep its type.
     */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        /**
         * Matches a four-digit year, a one- or two-digit month and an optional day. find accepts
         * the first such run anywhere, so "2023-5-7 10:00" reads as 7 May 2023.
         */
        private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})(?:-(\\d{1,2}))?");

        final Context context;
        /**
         * Fixed by the subclass Builder. yearMonthOnly also starts from the subclass, but callers
         * may change it with monthOnly and its aliases.
         */
        final boolean withTime;
        String confirmText;
        String cancelText;
        int buttonTextSize = 16;
        /** Text size of the wheels in sp. */
        int viewTextSize = 20;
        int cancelColor = Color.GRAY;
        int confirmColor = Color.BLACK;
        int minYear = 1900;
        int maxYear = 2100;
        boolean yearMonthOnly;
        boolean dayFirst;
        String initialDate;

        /**
         * B must be the subclass itself, as in Builder extends WheelPicker.Builder<Builder>;
         * otherwise the (B) this casts in the setters fail where the result is used.
         */
        protected Builder(Context context, boolean yearMonthOnly, boolean withTime) {
            this.context = context;
            this.yearMonthOnly = yearMonthOnly;
            this.withTime = withTime;
        }

        /** The initial date ("yyyy-MM" or "yyyy-MM-dd"), or now if none or another text is set. */
        Calendar initialCalendar() {
            Calendar calendar = Calendar.getInstance();
            Matcher matcher = DATE.matcher(initialDate == null ? "" : initialDate);
            // Without a match the calendar keeps now. With a match, set changes only the year,
            // month and day, so hour and minute wheels still open on the current time.
            if (matcher.find()) {
                // A missing day means the first of the month, so "2024-02" opens on 1 February
                // 2024.
                int day = matcher.group(3) == null ? 1 : Integer.parseInt(matcher.group(3));
                calendar.set(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)) - 1, day);
            }
            return calendar;
        }

        public B textConfirm(String text) {
            confirmText = text;
            return (B) this;
        }

        /**
         * Alias of textConfirm. Each setter below has one main form that stores the value and
         * aliases that call it, so a change belongs in the main form only.
         */
        public B confirmText(String text) { return textConfirm(text); }

        public B setConfirmText(String text) { return textConfirm(text); }

        public B textCancel(String text) {
            cancelText = text;
            return (B) this;
        }

        public B cancelText(String text) { return textCancel(text); }

        public B setCancelText(String text) { return textCancel(text); }

        /** Text size of the confirm and cancel buttons in sp. */
        public B btnTextSize(int size) {
            buttonTextSize = size;
            return (B) this;
        }

        public B buttonTextSize(int size) { return btnTextSize(size); }

        public B setButtonTextSize(int size) { return btnTextSize(size); }

        public B viewTextSize(int size) {
            viewTextSize = size;
            return (B) this;
        }

        public B itemTextSize(int size) { return viewTextSize(size); }

        public B setViewTextSize(int size) { return viewTextSize(size); }

        public B colorCancel(int color) {
            cancelColor = color;
            return (B) this;
        }

        public B cancelColor(int color) { return colorCancel(color); }

        public B setCancelColor(int color) { return colorCancel(color); }

        public B colorConfirm(int color) {
            confirmColor = color;
            return (B) this;
        }

        public B confirmColor(int color) { return colorConfirm(color); }

        public B setConfirmColor(int color) { return colorConfirm(color); }

        public B minYear(int year) {
            minYear = year;
            return (B) this;
        }

        public B setMinYear(int year) { return minYear(year); }

        public B maxYear(int year) {
            maxYear = year;
            return (B) this;
        }

        public B setMaxYear(int year) { return maxYear(year); }

        /** Year and month wheels only, without the day. */
        public B monthOnly(boolean only) {
            yearMonthOnly = only;
            return (B) this;
        }

        public B showYearMonth(boolean only) { return monthOnly(only); }

        public B setYearMonthOnly(boolean only) { return monthOnly(only); }

        /** Date wheels in the order day, month, year instead of year, month, day. */
        public B dayFirst(boolean first) {
            dayFirst = first;
            return (B) this;
        }

        public B showDayMonthYear(boolean first) { return dayFirst(first); }

        /**
         * Parsed by initialCalendar only when show runs; a text that does not match DATE opens on
         * today.
         */
        public B initDate(String date) {
            initialDate = date;
            return (B) this;
        }

        public B initialDate(String date) { return initDate(date); }

        public B setDefaultDate(String date) { return initDate(date); }

        public B selectedDate(String date) { return initDate(date); }
    }
}
