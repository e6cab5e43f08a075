/*
 * Looks up each view of the recharge screen inside the source view by id, casts it to the declared
 * widget type and stores it in the matching field of the target activity. Four of those views
 * (back icon, pay-way text, protocol text and submit text) also get a debouncing click listener
 * that forwards each accepted click to the activity's single onViewClicked method, which must tell
 * them apart by view id. unbind reverses both the field assignments and the listeners.
 */
package com.elterex.ztdl.android.activity;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class CustomRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private CustomRechargeActivity target;

  /**
   * Each view that received a click listener is kept here because unbind must detach the listener
   * from the view itself, not only clear the activity's field.
   */
  private View ivBackView;

  private View tvPayWayView;

  private View tvRechargeProtocolView;

  private View tvSubmintRechargeView;

  public CustomRechargeActivity_ViewBinding(final CustomRechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The listener captures the constructor's final target parameter, not this class's field, so
    // it keeps reaching the activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step, since no raw View has to be kept
    // for them.
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_way, "field 'tvPayWay' and method 'onViewClicked'");
    target.tvPayWay = Utils.castView(view, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    tvPayWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editDepositRecharge = Utils.findRequiredViewAsType(source, R.id.edit_deposit_recharge, "field 'editDepositRecharge'", EditText.class);
    target.tvMaxRecharge = Utils.findRequiredViewAsType(source, R.id.tv_max_recharge, "field 'tvMaxRecharge'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge_protocol, "field 'tvRechargeProtocol' and method 'onViewClicked'");
    target.tvRechargeProtocol = Utils.castView(view, R.id.tv_recharge_protocol, "field 'tvRechargeProtocol'", TextView.class);
    tvRechargeProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submint_recharge, "field 'tvSubmintRecharge' and method 'onViewClicked'");
    target.tvSubmintRecharge = Utils.castView(view, R.id.tv_submint_recharge, "field 'tvSubmintRecharge'", TextView.class);
    tvSubmintRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomRechargeActivity target = this.target;
    // A second call throws instead of passing silently, because the cleared target reference is
    // the only record that the binding was already undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.tvPayWay = null;
    target.editDepositRecharge = null;
    target.tvMaxRecharge = null;
    target.cardView = null;
    target.checkbox = null;
    target.tvRechargeProtocol = null;
    target.llProtocol = null;
    target.tvSubmintRecharge = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // references the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvPayWayView.setOnClickListener(null);
    tvPayWayView = null;
    tvRechargeProtocolView.setOnClickListener(null);
    tvRechargeProtocolView = null;
    tvSubmintRechargeView.setOnClickListener(null);
    tvSubmintRechargeView = null;
  }
}
