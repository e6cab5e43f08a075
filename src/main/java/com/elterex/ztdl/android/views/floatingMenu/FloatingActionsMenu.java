package com.elterex.ztdl.android.views.floatingMenu;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.elterex.ztdl.android.R;

/**
 * Expandable menu of the {@link FloatingActionButton}s declared inside it: a toggle button below
 * them shows or hides them; the menu starts collapsed.
 */
public class FloatingActionsMenu extends LinearLayout {
    private View toggle;
    private boolean expanded;
    private boolean showToast;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        AppCompatButton button = new AppCompatButton(getContext());
        button.setText(R.string.floating_menu_toggle);
        button.setOnClickListener(v -> setExpanded(!expanded));
        toggle = button;
        addView(toggle, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setExpanded(false);
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != toggle) {
                child.setVisibility(expand ? VISIBLE : GONE);
            }
        }
    }

    public void collapse() {
        setExpanded(false);
    }

    /**
     * Told false while batteries are ticked and true when none are. The menu stays shown either way
     * (the screen shows or hides it by the list), since its actions work on the ticked batteries.
     */
    public void setShowToast(boolean show) {
        showToast = show;
    }
}
