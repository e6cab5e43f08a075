/*
 * Fills the progress bar, two text views and end layout of RefundRentListAdapter.FootViewHolder
 * from the footer view, and clears them on unbind. There is one binding per holder, and unbind
 * works only once.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class RefundRentListAdapter$FootViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder being bound; null after unbind.
     */
    private RefundRentListAdapter.FootViewHolder target;

    public RefundRentListAdapter$FootViewHolder_ViewBinding(RefundRentListAdapter.FootViewHolder target,
                                                            View source) {
        this.target = target;

        // The footer view must hold all four IDs with these types, or the lookup throws and the
        // footer holder cannot be built.
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        RefundRentListAdapter.FootViewHolder target = this.target;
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
