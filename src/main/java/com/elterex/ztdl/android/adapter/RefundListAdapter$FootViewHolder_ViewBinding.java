/*
 * Binds the refresh footer's progress bar, loading text, tip text and end layout to
 * RefundListAdapter's FootViewHolder by resource id, and clears them in unbind.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class RefundListAdapter$FootViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound, which is null once unbind has run.
   */
  private RefundListAdapter.FootViewHolder target;

  public RefundListAdapter$FootViewHolder_ViewBinding(RefundListAdapter.FootViewHolder target,
      View source) {
    this.target = target;

    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RefundListAdapter.FootViewHolder target = this.target;
    // Unbind can run only once: nulling the target first makes any repeat call throw rather than
    // clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.tvLoading = null;
    target.tvTips = null;
    target.llEnd = null;
  }
}
