/*
 * Connects DriveMileageActivity's view fields to the views inside a given root view. It routes
 * taps on both the back button and the end-date text to onViewClicked, which uses the view id to
 * tell them apart. The constructor looks up each required id, checks that it has the expected
 * type, stores it in the activity and attaches a DebouncingOnClickListener to the two clickable
 * views. unbind clears the fields and removes both listeners, and may be called only once.
 */
package com.elterex.ztdl.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class DriveMileageActivity_ViewBinding implements Unbinder {
    private DriveMileageActivity target;

    /**
     * The two clickable views are kept so that unbind can detach their listeners, including the
     * one on tvEndTime after its field has been cleared.
     */
    private View viewIvBack;
    private View viewTvEndTime;

    public DriveMileageActivity_ViewBinding(final DriveMileageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Both listeners pass the clicked view itself, so the switch in onViewClicked can pick the
        // branch by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The end-date text is looked up as a plain View first, so the listener can be attached
        // before the view is cast to TextView and stored.
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        viewTvEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tablelayout, "field 'tableLayout'", TableLayout.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    }

    @Override
    public void unbind() {
        DriveMileageActivity target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.txAlbum = null;
        target.tvTitle = null;
        target.tvEndTime = null;
        target.tableLayout = null;
        target.tvStartTime = null;

        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvEndTime.setOnClickListener(null);
        viewTvEndTime = null;

    }
}
