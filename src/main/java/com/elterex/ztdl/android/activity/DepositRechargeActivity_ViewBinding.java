/*
 * Connects DepositRechargeActivity's bound fields and its onViewClicked handler to views found
 * under a source view. The constructor looks up each required id and casts the view into the
 * matching field. For the five clickable ids it also installs a DebouncingOnClickListener that
 * forwards to onViewClicked. It keeps its own references to those five views so that unbind can
 * detach their listeners after clearing the activity's fields. unbind may run only once; a second
 * call throws IllegalStateException.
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

public class DepositRechargeActivity_ViewBinding implements Unbinder {
  private DepositRechargeActivity target;

  /**
   * These references are kept apart from the activity fields because unbind nulls those fields
   * first and still needs these to remove listeners.
   */
  private View viewIvBack;

  private View viewTvDepositDetail;

  private View viewTvDepositRefund;

  private View viewTvPayWay;

  private View viewTvSubmintRecharge;

  public DepositRechargeActivity_ViewBinding(final DepositRechargeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops rapid repeat taps, so one double tap does not run
    // onViewClicked twice, for example starting two recharges.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step.
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTotalDeposit = Utils.findRequiredViewAsType(source, R.id.tv_total_deposit, "field 'tvTotalDeposit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_deposit_detail, "field 'tvDepositDetail' and method 'onViewClicked'");
    target.tvDepositDetail = Utils.castView(view, R.id.tv_deposit_detail, "field 'tvDepositDetail'", TextView.class);
    viewTvDepositDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAvaliableDeposit = Utils.findRequiredViewAsType(source, R.id.tv_avaliable_deposit, "field 'tvAvaliableDeposit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_deposit_refund, "field 'tvDepositRefund' and method 'onViewClicked'");
    target.tvDepositRefund = Utils.castView(view, R.id.tv_deposit_refund, "field 'tvDepositRefund'", TextView.class);
    viewTvDepositRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_way, "field 'tvPayWay' and method 'onViewClicked'");
    target.tvPayWay = Utils.castView(view, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    viewTvPayWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editDepositRecharge = Utils.findRequiredViewAsType(source, R.id.edit_deposit_recharge, "field 'editDepositRecharge'", EditText.class);
    target.tvMaxRecharge = Utils.findRequiredViewAsType(source, R.id.tv_max_recharge, "field 'tvMaxRecharge'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_submint_recharge, "field 'tvSubmintRecharge' and method 'onViewClicked'");
    target.tvSubmintRecharge = Utils.castView(view, R.id.tv_submint_recharge, "field 'tvSubmintRecharge'", TextView.class);
    viewTvSubmintRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DepositRechargeActivity target = this.target;
    // Clearing target first makes a second unbind call fail at this check instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.tvTotalDeposit = null;
    target.tvDepositDetail = null;
    target.tvAvaliableDeposit = null;
    target.tvDepositRefund = null;
    target.tvPayWay = null;
    target.editDepositRecharge = null;
    target.tvMaxRecharge = null;
    target.cardView = null;
    target.tvSubmintRecharge = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the activity, so
    // the views no longer keep it alive.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvDepositDetail.setOnClickListener(null);
    viewTvDepositDetail = null;
    viewTvDepositRefund.setOnClickListener(null);
    viewTvDepositRefund = null;
    viewTvPayWay.setOnClickListener(null);
    viewTvPayWay = null;
    viewTvSubmintRecharge.setOnClickListener(null);
    viewTvSubmintRecharge = null;
  }
}
