/*
 * Fills the four footer view fields of BatteryListAdapter.FootViewHolder from the inflated footer
 * view, and clears them on unbind. ButterKnife.bind in that holder's constructor runs this
 * constructor.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

/**
 * Provides unbinder for {@link BatteryListAdapter.FootViewHolder}.
 */
public class BatteryListAdapter$FootViewHolder_ViewBinding implements Unbinder {
  private BatteryListAdapter.FootViewHolder target;

  public BatteryListAdapter$FootViewHolder_ViewBinding(BatteryListAdapter.FootViewHolder target,
      View source) {
    this.target = target;

    // All four ids must exist in the footer layout with matching view classes, or the lookup
    // throws and names the field.
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BatteryListAdapter.FootViewHolder target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.tvLoading = null;
    target.tvTips = null;
    target.llEnd = null;
  }
}
