/*
 * Limits decimals in an EditText by editing its text after each change; these edits fire the
 * watcher again.
 */
package com.elterex.ztdl.android.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field to at most 2 decimals; a leading "." becomes "0.".
 */
public class DecimalEditTextUtil {
    private static final int DECIMALS = 2;

    public static void addDecimalLimitWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Returns after the insert because the insert re-enters this method: ".123"
                // becomes "0.123", then the next pass cuts it to "0.12".
                if (text.startsWith(".")) {
                    s.insert(0, "0");
                    return;
                }
                int dot = text.indexOf('.');
                // Counts digits after the dot: "12.345" has dot 2 and 6 - 2 - 1 = 3 > 2, so
                // characters from index 5 on are removed, leaving "12.34".
                if (dot >= 0 && text.length() - dot - 1 > DECIMALS) {
                    s.delete(dot + DECIMALS + 1, text.length());
                }
            }
        });
    }
}
