/*
 * Fills the claim id and status text fields of ClaimListAdapter.DebounceViewHolder, and clears
 * them on unbind. ButterKnife.bind in that holder's constructor runs this constructor.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

/**
 * Provides unbinder for {@link ClaimListAdapter.DebounceViewHolder}.
 */
public class ClaimListAdapter$DebounceViewHolder_ViewBinding implements Unbinder {
  private ClaimListAdapter.DebounceViewHolder target;

  public ClaimListAdapter$DebounceViewHolder_ViewBinding(ClaimListAdapter.DebounceViewHolder target,
      View source) {
    this.target = target;

    // claim_item must hold both ids as TextViews, or the lookup throws and names the field.
    target.tvClaimId = Utils.findRequiredViewAsType(source, R.id.tv_claim_id, "field 'tvClaimId'", TextView.class);
    target.tvClaimStatus = Utils.findRequiredViewAsType(source, R.id.tv_claim_status, "field 'tvClaimStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ClaimListAdapter.DebounceViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClaimId = null;
    target.tvClaimStatus = null;
  }
}
