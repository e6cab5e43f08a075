/*
 * Attaches the activity's views from a root view into the target's fields and wires five of them
 * to target.onViewClicked; unbind reverses this. The constructor must run after the layout is
 * inflated, since each lookup is required and fails on a missing id. unbind may run only once
 * because it clears target. The five clickable views are also kept in their own fields, so unbind
 * can remove their listeners after the activity's fields are nulled.
 */
package com.elterex.ztdl.android.activity;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class ScanRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ScanRechargeActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener without going through
   * target.
   */
  private View viewIvBack;

  private View viewIvAddMonth;

  private View viewTvSubmitRecharge;

  private View viewTvProtocol;

  private View viewIvSubMonth;

  /**
   * source is searched for every id. Utils.findRequiredView throws when an id is absent, with the
   * quoted field name in the message, so a layout missing any of these views fails here instead of
   * leaving a null field.
   */
  public ScanRechargeActivity_ViewBinding(final ScanRechargeActivity target, View source) {
    this.target = target;

    View view;
    // For clickable views the plain View is found first and then cast to the field's type, so one
    // object serves as the field value, the listener owner and the stored reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onViewClicked,
    // which decides what to do by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handling are looked up and cast in one call.
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRentWithInsurance = Utils.findRequiredViewAsType(source, R.id.tv_rent_with_insurance, "field 'tvRentWithInsurance'", TextView.class);
    target.tvInsureFee = Utils.findRequiredViewAsType(source, R.id.tv_insure_fee, "field 'tvInsureFee'", TextView.class);
    target.radiobtnInsure = Utils.findRequiredViewAsType(source, R.id.radiobtn_insure, "field 'radiobtnInsure'", AppCompatRadioButton.class);
    target.llWithInsurance = Utils.findRequiredViewAsType(source, R.id.ll_with_insurance, "field 'llWithInsurance'", LinearLayout.class);
    target.tvRentWithoutInsurance = Utils.findRequiredViewAsType(source, R.id.tv_rent_without_insurance, "field 'tvRentWithoutInsurance'", TextView.class);
    target.tvInsuraceTips = Utils.findRequiredViewAsType(source, R.id.tv_insurace_tips, "field 'tvInsuraceTips'", TextView.class);
    target.radiobtnNoDiscount = Utils.findRequiredViewAsType(source, R.id.radiobtn_no_discount, "field 'radiobtnNoDiscount'", AppCompatRadioButton.class);
    target.llWithoutInsurace = Utils.findRequiredViewAsType(source, R.id.ll_without_insurace, "field 'llWithoutInsurace'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_sub_month, "field 'ivSubMonth' and method 'onViewClicked'");
    target.ivSubMonth = Utils.castView(view, R.id.iv_sub_month, "field 'ivSubMonth'", ImageView.class);
    viewIvSubMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvMonths = Utils.findRequiredViewAsType(source, R.id.tv_months, "field 'tvMonths'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_month, "field 'ivAddMonth' and method 'onViewClicked'");
    target.ivAddMonth = Utils.castView(view, R.id.iv_add_month, "field 'ivAddMonth'", ImageView.class);
    viewIvAddMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    viewTvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_recharge, "field 'tvSubmitRecharge' and method 'onViewClicked'");
    target.tvSubmitRecharge = Utils.castView(view, R.id.tv_submit_recharge, "field 'tvSubmitRecharge'", TextView.class);
    viewTvSubmitRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  /**
   * Clears every bound field and click listener, so the views no longer refer to the activity's
   * handler and the activity no longer holds its views.
   */
  @Override
  public void unbind() {
    ScanRechargeActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.tvRentWithInsurance = null;
    target.tvInsureFee = null;
    target.radiobtnInsure = null;
    target.llWithInsurance = null;
    target.tvRentWithoutInsurance = null;
    target.tvInsuraceTips = null;
    target.radiobtnNoDiscount = null;
    target.llWithoutInsurace = null;
    target.ivSubMonth = null;
    target.tvMonths = null;
    target.ivAddMonth = null;
    target.checkbox = null;
    target.tvProtocol = null;
    target.tvSubmitRecharge = null;
    target.llContainer = null;

    // Removing the listeners drops the anonymous classes that capture target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSubMonth.setOnClickListener(null);
    viewIvSubMonth = null;
    viewIvAddMonth.setOnClickListener(null);
    viewIvAddMonth = null;
    viewTvProtocol.setOnClickListener(null);
    viewTvProtocol = null;
    viewTvSubmitRecharge.setOnClickListener(null);
    viewTvSubmitRecharge = null;
  }
}
