/*
 * Fills the name and signal text fields of BluetoohBleListAdapter.DebounceViewHolder, and clears
 * them on unbind. ButterKnife.bind in that holder's constructor runs this constructor.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

/**
 * Provides unbinder for {@link BluetoohBleListAdapter.DebounceViewHolder}.
 */
public class BluetoohBleListAdapter$DebounceViewHolder_ViewBinding implements Unbinder {
  private BluetoohBleListAdapter.DebounceViewHolder target;

  public BluetoohBleListAdapter$DebounceViewHolder_ViewBinding(
      BluetoohBleListAdapter.DebounceViewHolder target, View source) {
    this.target = target;

    // bluetooth_ble_item must hold both ids as TextViews, or the lookup throws.
    target.tvBleName = Utils.findRequiredViewAsType(source, R.id.tv_ble_name, "field 'tvBleName'", TextView.class);
    target.tvRssi = Utils.findRequiredViewAsType(source, R.id.tv_rssi, "field 'tvRssi'", TextView.class);
  }

  @Override
  public void unbind() {
    BluetoohBleListAdapter.DebounceViewHolder target = this.target;
    // unbind works once, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBleName = null;
    target.tvRssi = null;
  }
}
