/*
 * Connects MyProfitActivity's annotated fields and click handler to the views of a layout, in the
 * ButterKnife binding style. The constructor looks up each bound id in source, casts it to the
 * field's type and assigns it into the activity. For the five clickable ids it also keeps the view
 * in its own field and sets a listener that forwards to target.onViewClicked. unbind undoes this
 * once: it drops the activity reference, clears every bound field and removes the five listeners.
 */
package com.elterex.ztdl.android.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class MyProfitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MyProfitActivity target;

  /**
   * Kept only so unbind can later remove the listener from the same view instance.
   */
  private View ivBackView;
  private View tvCheckBillView;
  private View tvWithdrewRecordView;
  private View tvAllCashView;
  private View tvSubmitWithdrewView;

  public MyProfitActivity_ViewBinding(final MyProfitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found in source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been reset on the main thread, so fast repeated taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views that take no clicks use findRequiredViewAsType, which does the lookup and the type
    // cast in one call.
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTotalWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_total_withdraw, "field 'tvTotalWithdraw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_bill, "field 'tvCheckBill' and method 'onViewClicked'");
    target.tvCheckBill = Utils.castView(view, R.id.tv_check_bill, "field 'tvCheckBill'", TextView.class);
    tvCheckBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvFinishedWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_finished_withdraw, "field 'tvFinishedWithdraw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdrew_record, "field 'tvWithdrewRecord' and method 'onViewClicked'");
    target.tvWithdrewRecord = Utils.castView(view, R.id.tv_withdrew_record, "field 'tvWithdrewRecord'", TextView.class);
    tvWithdrewRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvApplyingWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_applying_withdraw, "field 'tvApplyingWithdraw'", TextView.class);
    target.editWithdrewAmount = Utils.findRequiredViewAsType(source, R.id.edit_withdrew_amount, "field 'editWithdrewAmount'", EditText.class);
    target.tvMaxCash = Utils.findRequiredViewAsType(source, R.id.tv_max_cash, "field 'tvMaxCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_cash, "field 'tvAllCash' and method 'onViewClicked'");
    target.tvAllCash = Utils.castView(view, R.id.tv_all_cash, "field 'tvAllCash'", TextView.class);
    tvAllCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_withdrew, "field 'tvSubmitWithdrew' and method 'onViewClicked'");
    target.tvSubmitWithdrew = Utils.castView(view, R.id.tv_submit_withdrew, "field 'tvSubmitWithdrew'", TextView.class);
    tvSubmitWithdrewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MyProfitActivity target = this.target;
    // A second call fails at once instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.tvTotalWithdraw = null;
    target.tvCheckBill = null;
    target.tvFinishedWithdraw = null;
    target.tvWithdrewRecord = null;
    target.tvApplyingWithdraw = null;
    target.editWithdrewAmount = null;
    target.tvMaxCash = null;
    target.tvAllCash = null;
    target.cardView = null;
    target.tvSubmitWithdrew = null;

    // Listeners are removed from the stored views because they capture target and would otherwise
    // keep forwarding clicks to it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCheckBillView.setOnClickListener(null);
    tvCheckBillView = null;
    tvWithdrewRecordView.setOnClickListener(null);
    tvWithdrewRecordView = null;
    tvAllCashView.setOnClickListener(null);
    tvAllCashView = null;
    tvSubmitWithdrewView.setOnClickListener(null);
    tvSubmitWithdrewView = null;
  }
}
