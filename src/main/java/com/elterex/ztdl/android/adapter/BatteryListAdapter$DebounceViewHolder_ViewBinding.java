/*
 * Fills the ten view fields of a BatteryListAdapter.DebounceViewHolder from an inflated battery
 * row, and clears them again on unbind. ButterKnife.bind in the holder's constructor finds this
 * class by name and runs its constructor with the row view. After that, unbind is the only step
 * that releases the row's views. It can run once per binding.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

/**
 * Provides unbinder for {@link BatteryListAdapter.DebounceViewHolder}.
 */
public class BatteryListAdapter$DebounceViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that is how a second unbind is detected.
   */
  private BatteryListAdapter.DebounceViewHolder target;

  public BatteryListAdapter$DebounceViewHolder_ViewBinding(BatteryListAdapter.DebounceViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. A missing id
    // or a view of another class throws, with the field name in the message, so the row layout
    // must contain all ten ids with these view types.
    target.tvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tvDeviceNumber'", TextView.class);
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tvRemain'", TextView.class);
    target.tvNetstatus = Utils.findRequiredViewAsType(source, R.id.tv_netstatus, "field 'tvNetstatus'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvUsedDays = Utils.findRequiredViewAsType(source, R.id.tv_used_days, "field 'tvUsedDays'", TextView.class);
    target.tvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tvSiteName'", TextView.class);
    target.tvInsuredTime = Utils.findRequiredViewAsType(source, R.id.tv_insured_time, "field 'tvInsuredTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivQianfei = Utils.findRequiredViewAsType(source, R.id.iv_qianfei, "field 'ivQianfei'", ImageView.class);
    target.llInsureTime = Utils.findRequiredViewAsType(source, R.id.ll_insured_time, "field 'llInsureTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BatteryListAdapter.DebounceViewHolder target = this.target;
    // Calling unbind twice throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.tvDeviceNumber = null;
    target.tvRemain = null;
    target.tvNetstatus = null;
    target.tvCreateTime = null;
    target.tvUsedDays = null;
    target.tvSiteName = null;
    target.tvInsuredTime = null;
    target.tvAddress = null;
    target.ivQianfei = null;
    target.llInsureTime = null;
  }
}
