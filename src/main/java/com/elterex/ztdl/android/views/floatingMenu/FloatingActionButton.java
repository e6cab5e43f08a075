package com.elterex.ztdl.android.views.floatingMenu;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * One action of a {@link FloatingActionsMenu}: a button with its text, declared in layouts.
 */
public class FloatingActionButton extends AppCompatButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
