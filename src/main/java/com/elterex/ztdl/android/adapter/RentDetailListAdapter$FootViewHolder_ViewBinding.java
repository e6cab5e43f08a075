/*
 * Fills the progress bar, two text views and end layout of RentDetailListAdapter.FootViewHolder
 * from the footer view, and clears them on unbind, which may be called once.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class RentDetailListAdapter$FootViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder being bound; null after unbind.
     */
    private RentDetailListAdapter.FootViewHolder target;

    public RentDetailListAdapter$FootViewHolder_ViewBinding(RentDetailListAdapter.FootViewHolder target,
                                                            View source) {
        this.target = target;

        // The footer layout must contain each of these IDs with the matching type, or the lookup
        // throws.
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        RentDetailListAdapter.FootViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pbLoading = null;
        target.tvLoading = null;
        target.tvTips = null;
        target.llEnd = null;

    }
}
