/*
 * Fills the repair type row holder's text view from its item view, and clears it on unbind.
 * ButterKnife.bind in the holder's constructor calls this class, and a second unbind throws.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class RepairTypesAdapter$DebounceViewHolder_ViewBinding implements Unbinder {
  private RepairTypesAdapter.DebounceViewHolder target;

  public RepairTypesAdapter$DebounceViewHolder_ViewBinding(RepairTypesAdapter.DebounceViewHolder target,
      View source) {
    this.target = target;

    target.tvRepairType = Utils.findRequiredViewAsType(source, R.id.tv_repair_type, "field 'tvRepairType'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairTypesAdapter.DebounceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRepairType = null;
  }
}
