/*
 * Binds UserGuideList's back image, title text and guide RecyclerView from a source view by id,
 * and sends debounced back-button clicks to the target's no-argument onViewClicked. Each lookup
 * throws if the id is missing or the view has another type. unbind clears those fields and the
 * click listener, and throws on a second call because it clears the target reference first.
 */
package com.elterex.ztdl.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class UserGuideList_ViewBinding implements Unbinder {
    private UserGuideList target;

    /**
     * Held only so unbind can detach the click listener from the back view.
     */
    private View ivBackView;

    public UserGuideList_ViewBinding(final UserGuideList target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.userguiderecylerview = Utils.findRequiredViewAsType(source, R.id.userguide_recyclerview, "field 'userguiderecylerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserGuideList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.userguiderecylerview = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
