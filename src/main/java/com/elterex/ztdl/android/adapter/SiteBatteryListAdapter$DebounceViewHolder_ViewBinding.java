/*
 * Wires the seven views of one battery-list row into a SiteBatteryListAdapter.DebounceViewHolder
 * and later detaches them. ButterKnife.bind in the holder constructor creates this object. Its
 * constructor looks up each view by id in the row and writes it into the matching holder field,
 * and unbind clears those fields once.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class SiteBatteryListAdapter$DebounceViewHolder_ViewBinding implements Unbinder {
  private SiteBatteryListAdapter.DebounceViewHolder target;

  public SiteBatteryListAdapter$DebounceViewHolder_ViewBinding(
      SiteBatteryListAdapter.DebounceViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no view with this id or the view is of another
    // class, so the site_battery_item layout and these ids must stay in step.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tvDeviceNumber'", TextView.class);
    target.tvNetstatus = Utils.findRequiredViewAsType(source, R.id.tv_netstatus, "field 'tvNetstatus'", TextView.class);
    target.tvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tvSiteName'", TextView.class);
    target.tvRentStatus = Utils.findRequiredViewAsType(source, R.id.tv_rent_status, "field 'tvRentStatus'", TextView.class);
    target.tvRepairStatus = Utils.findRequiredViewAsType(source, R.id.tv_repair_status, "field 'tvRepairStatus'", TextView.class);
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tvRemain'", TextView.class);
  }

  @Override
  public void unbind() {
    SiteBatteryListAdapter.DebounceViewHolder target = this.target;
    // target is nulled on the first unbind, so any later call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.tvDeviceNumber = null;
    target.tvNetstatus = null;
    target.tvSiteName = null;
    target.tvRentStatus = null;
    target.tvRepairStatus = null;
    target.tvRemain = null;
  }
}
