/*
 * Connects ClaimRecordActivity's annotated fields to the views of its layout and sends clicks on
 * the back icon and on the submit text to onViewClicked, which tells them apart by view ID. The
 * constructor must find every listed ID in source, or it throws with the quoted field description.
 * unbind then clears the fields and both click listeners, and it may run only once.
 */
package com.elterex.ztdl.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class ClaimRecordActivity_ViewBinding implements Unbinder {
  private ClaimRecordActivity target;

  /**
   * Holds the view that was given a click listener, so unbind can detach it; viewTvSubmit does the
   * same for the submit text.
   */
  private View viewIvBack;

  private View viewTvSubmit;

  public ClaimRecordActivity_ViewBinding(final ClaimRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used where a listener is attached, and castView then checks the view's
    // type. The other fields use findRequiredViewAsType, which looks up and checks in one call.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Debouncing ignores a second tap that arrives right after the first, so one tap leads to one
    // finish or one start of ClaimApplyActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.ivPic00 = Utils.findRequiredViewAsType(source, R.id.iv_pic00, "field 'ivPic00'", ImageView.class);
    target.ivPic01 = Utils.findRequiredViewAsType(source, R.id.iv_pic01, "field 'ivPic01'", ImageView.class);
    target.ivPic02 = Utils.findRequiredViewAsType(source, R.id.iv_pic02, "field 'ivPic02'", ImageView.class);
    // The local view is reused here; viewIvBack already holds the earlier view, so no reference is
    // lost.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvClaimStatus = Utils.findRequiredViewAsType(source, R.id.tv_claim_status, "field 'tvClaimStatus'", TextView.class);
    target.tvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tvRejectReason'", TextView.class);
    target.tvClaimId = Utils.findRequiredViewAsType(source, R.id.tv_claim_id, "field 'tvClaimId'", TextView.class);
    target.llRejectReason = Utils.findRequiredViewAsType(source, R.id.ll_reject_reason, "field 'llRejectReason'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClaimRecordActivity target = this.target;
    // target is set to null right after this check, so a repeated unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, any later use of these fields in the activity throws a NullPointerException
    // instead of reaching detached views.
    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvIdcard = null;
    target.tvPhoneNumber = null;
    target.tvSelectTime = null;
    target.tvAddress = null;
    target.tvDescription = null;
    target.ivPic00 = null;
    target.ivPic01 = null;
    target.ivPic02 = null;
    target.tvSubmit = null;
    target.tvClaimStatus = null;
    target.tvRejectReason = null;
    target.tvClaimId = null;
    target.llRejectReason = null;

    // Removing the listeners means the views no longer reference the binding, and through it the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
