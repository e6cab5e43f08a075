/*
 * Binds the views of a PayDialog's layout to its fields and routes clicks on the cancel text, the
 * two payment radio buttons and the pay button to its onViewClicked method. The constructor looks
 * up each view by id in source and fails if any is missing or of the wrong type. It keeps the four
 * clickable views so unbind can detach their listeners. unbind clears the dialog's fields and the
 * listeners, and a second call throws.
 */
package com.elterex.ztdl.android.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class PayDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private PayDialog target;

  /**
   * Held only so unbind can remove the listener set on each clickable view.
   */
  private View cancelView;
  private View wxPayView;
  private View aliPayView;
  private View payView;

  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores repeated rapid clicks and passes the clicked view to the
    // shared onViewClicked handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.rlPayTitle = Utils.findRequiredViewAsType(source, R.id.rl_pay_title, "field 'rlPayTitle'", RelativeLayout.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.rlPayMoney = Utils.findRequiredViewAsType(source, R.id.rl_pay_money, "field 'rlPayMoney'", RelativeLayout.class);
    target.ivWxIcon = Utils.findRequiredViewAsType(source, R.id.iv_wx_icon, "field 'ivWxIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rb_wx_pay, "field 'rbWxPay' and method 'onViewClicked'");
    target.rbWxPay = Utils.castView(view, R.id.rb_wx_pay, "field 'rbWxPay'", RadioButton.class);
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlWxPay = Utils.findRequiredViewAsType(source, R.id.rl_wx_pay, "field 'rlWxPay'", RelativeLayout.class);
    target.ivAliIcon = Utils.findRequiredViewAsType(source, R.id.iv_ali_icon, "field 'ivAliIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rb_ali_pay, "field 'rbAliPay' and method 'onViewClicked'");
    target.rbAliPay = Utils.castView(view, R.id.rb_ali_pay, "field 'rbAliPay'", RadioButton.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAliPay = Utils.findRequiredViewAsType(source, R.id.rl_ali_pay, "field 'rlAliPay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and cleared first, so a second call finds null and throws before touching
    // any view.
    PayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.rlPayTitle = null;
    target.tvPayMoney = null;
    target.rlPayMoney = null;
    target.ivWxIcon = null;
    target.rbWxPay = null;
    target.rlWxPay = null;
    target.ivAliIcon = null;
    target.rbAliPay = null;
    target.rlAliPay = null;
    target.btnPay = null;

    // Listeners are detached so the views no longer hold click handlers that refer to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
