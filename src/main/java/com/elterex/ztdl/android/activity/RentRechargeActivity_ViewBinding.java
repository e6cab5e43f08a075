/*
 * Connects RentRechargeActivity's @BindView fields and its onViewClicked handler to the views of
 * an inflated layout. The constructor looks up each id under source, fails if it is missing or of
 * the wrong type, and assigns it to the activity field. Five views (back, detail, submit,
 * protocol, refund) also get a DebouncingOnClickListener that forwards to target.onViewClicked,
 * and those views are kept so unbind can detach them. unbind nulls every bound field on the
 * activity, removes the five listeners and drops its own target, so a second call throws.
 */
package com.elterex.ztdl.android.activity;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class RentRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; this null is what marks the bindings as already cleared.
   */
  private RentRechargeActivity target;

  /**
   * Views with click handlers are kept only so unbind can remove their listeners.
   */
  private View ivBackView;

  private View tvRentDetailView;

  private View tvSubmintRechargeView;

  private View tvRechargeProtocolView;

  private View tvRentRefundView;

  public RentRechargeActivity_ViewBinding(final RentRechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that comes before its re-enable, posted after the
    // previous click, has run, so a quick double tap on submit opens one PayDialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and type-checked in one call.
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRentAmount = Utils.findRequiredViewAsType(source, R.id.tv_rent_amount, "field 'tvRentAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rent_detail, "field 'tvRentDetail' and method 'onViewClicked'");
    target.tvRentDetail = Utils.castView(view, R.id.tv_rent_detail, "field 'tvRentDetail'", TextView.class);
    tvRentDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerRentStrategy = Utils.findRequiredViewAsType(source, R.id.recycler_rent_strategy, "field 'recyclerRentStrategy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submint_recharge, "field 'tvSubmintRecharge' and method 'onViewClicked'");
    target.tvSubmintRecharge = Utils.castView(view, R.id.tv_submint_recharge, "field 'tvSubmintRecharge'", TextView.class);
    tvSubmintRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPointDetail = Utils.findRequiredViewAsType(source, R.id.tv_point_detail, "field 'tvPointDetail'", TextView.class);
    target.tvRentPoint = Utils.findRequiredViewAsType(source, R.id.tv_rent_point, "field 'tvRentPoint'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge_protocol, "field 'tvRechargeProtocol' and method 'onViewClicked'");
    target.tvRechargeProtocol = Utils.castView(view, R.id.tv_recharge_protocol, "field 'tvRechargeProtocol'", TextView.class);
    tvRechargeProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_rent_refund, "field 'tv_rent_refund' and method 'onViewClicked'");
    target.tv_rent_refund = Utils.castView(view, R.id.tv_rent_refund, "field 'tv_rent_refund'", TextView.class);
    tvRentRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_avaliable_rent = Utils.findRequiredViewAsType(source, R.id.tv_avaliable_rent, "field 'tv_avaliable_rent'", TextView.class);
  }

  @Override
  public void unbind() {
    RentRechargeActivity target = this.target;
    // A second unbind hits this because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.tvRentAmount = null;
    target.tvRentDetail = null;
    target.recyclerRentStrategy = null;
    target.tvSubmintRecharge = null;
    target.tvPointDetail = null;
    target.tvRentPoint = null;
    target.checkbox = null;
    target.tvRechargeProtocol = null;
    target.llProtocol = null;
    target.tv_rent_refund = null;
    target.tv_avaliable_rent = null;

    // Clearing the listeners drops their reference to the activity, since each forwards to
    // target.onViewClicked.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRentDetailView.setOnClickListener(null);
    tvRentDetailView = null;
    tvSubmintRechargeView.setOnClickListener(null);
    tvSubmintRechargeView = null;
    tvRechargeProtocolView.setOnClickListener(null);
    tvRechargeProtocolView = null;
    tvRentRefundView.setOnClickListener(null);
    tvRentRefundView = null;
  }
}
