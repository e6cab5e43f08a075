/*
 * Wires the four views of the loading footer into a SiteFlowDetailListAdapter.FootViewHolder and
 * detaches them again. The holder's ButterKnife.bind call creates this object, and unbind may run
 * only once.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class SiteFlowDetailListAdapter$FootViewHolder_ViewBinding implements Unbinder {
  private SiteFlowDetailListAdapter.FootViewHolder target;

  public SiteFlowDetailListAdapter$FootViewHolder_ViewBinding(
      SiteFlowDetailListAdapter.FootViewHolder target, View source) {
    this.target = target;

    // layout_refresh_footer must hold these ids with the classes given, or the lookup throws.
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SiteFlowDetailListAdapter.FootViewHolder target = this.target;
    // The first unbind nulls target, so any repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.tvLoading = null;
    target.tvTips = null;
    target.llEnd = null;
  }
}
