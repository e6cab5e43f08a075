/*
 * Wires GroupDetailActivity's views into its fields and sends their clicks back to it. The
 * constructor looks up each view by id inside source, casts it to the field's type and stores it
 * on the activity. Thirteen of these views also get a debounced click listener that forwards to
 * the single target.onViewClicked(View). Those thirteen are also held in this object's own fields
 * so that unbind can later strip their listeners. unbind nulls all 23 activity fields and the
 * listener references, and it may run only once.
 */
package com.elterex.ztdl.android.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private GroupDetailActivity target;

  /**
   * Each view* field keeps the exact view that received a click listener, separate from the
   * activity's field, so unbind can detach that listener after it has already nulled the
   * activity's copy.
   */
  private View viewIvBack;

  private View viewTvDepositDetail;

  private View viewTvRentDetail;

  private View viewTvSiteAddress;

  private View viewLlSiteGuide;

  private View viewTvSiteOrder;

  private View viewTvBatteryList;

  private View viewTvBatteryChange;

  private View viewTvFinishOrder;

  private View viewTvMemberList;

  private View viewTvAddMember;

  private View viewIvDialPhone;

  private View viewTvReceiver;

  /**
   * Every lookup is required, so a layout that lacks any of these ids, or holds one as a different
   * widget class, makes construction throw. Fields assigned before that point stay set on the
   * activity.
   */
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message, which names both the field and the
    // click method that depend on this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView; the same view object is then kept in
    // viewIvBack for listener cleanup.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing wrapper suppresses rapid repeated clicks before calling doClick, so a quick
    // double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so the activity's one handler can tell the thirteen
        // clickable views apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one step and
    // attaches no listener, so they have no matching view* field.
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDepositBalance = Utils.findRequiredViewAsType(source, R.id.tv_deposit_balance, "field 'tvDepositBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_deposit_detail, "field 'tvDepositDetail' and method 'onViewClicked'");
    target.tvDepositDetail = Utils.castView(view, R.id.tv_deposit_detail, "field 'tvDepositDetail'", TextView.class);
    viewTvDepositDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRentBalance = Utils.findRequiredViewAsType(source, R.id.tv_rent_balance, "field 'tvRentBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rent_detail, "field 'tvRentDetail' and method 'onViewClicked'");
    target.tvRentDetail = Utils.castView(view, R.id.tv_rent_detail, "field 'tvRentDetail'", TextView.class);
    viewTvRentDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tvSiteName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_site_address, "field 'tvSiteAddress' and method 'onViewClicked'");
    target.tvSiteAddress = Utils.castView(view, R.id.tv_site_address, "field 'tvSiteAddress'", TextView.class);
    viewTvSiteAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSiteWorktime = Utils.findRequiredViewAsType(source, R.id.tv_site_worktime, "field 'tvSiteWorktime'", TextView.class);
    target.tvSitePhone = Utils.findRequiredViewAsType(source, R.id.tv_site_phone, "field 'tvSitePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_site_guide, "field 'llSiteGuide' and method 'onViewClicked'");
    target.llSiteGuide = Utils.castView(view, R.id.ll_site_guide, "field 'llSiteGuide'", LinearLayout.class);
    viewLlSiteGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cardViewSite and cardViewSiteMenu are bound as CardView for the activity to use but get no
    // click handling here.
    target.cardViewSite = Utils.findRequiredViewAsType(source, R.id.cardView_site, "field 'cardViewSite'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_site_order, "field 'tvSiteOrder' and method 'onViewClicked'");
    target.tvSiteOrder = Utils.castView(view, R.id.tv_site_order, "field 'tvSiteOrder'", TextView.class);
    viewTvSiteOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each clickable id follows the same find, cast, store, listen sequence. A new clickable view
    // needs all four steps plus a matching null-out and listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.tv_battery_list, "field 'tvBatteryList' and method 'onViewClicked'");
    target.tvBatteryList = Utils.castView(view, R.id.tv_battery_list, "field 'tvBatteryList'", TextView.class);
    viewTvBatteryList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_battery_change, "field 'tvBatteryChange' and method 'onViewClicked'");
    target.tvBatteryChange = Utils.castView(view, R.id.tv_battery_change, "field 'tvBatteryChange'", TextView.class);
    viewTvBatteryChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_order, "field 'tvFinishOrder' and method 'onViewClicked'");
    target.tvFinishOrder = Utils.castView(view, R.id.tv_finish_order, "field 'tvFinishOrder'", TextView.class);
    viewTvFinishOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_member_list, "field 'tvMemberList' and method 'onViewClicked'");
    target.tvMemberList = Utils.castView(view, R.id.tv_member_list, "field 'tvMemberList'", TextView.class);
    viewTvMemberList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_member, "field 'tvAddMember' and method 'onViewClicked'");
    target.tvAddMember = Utils.castView(view, R.id.tv_add_member, "field 'tvAddMember'", TextView.class);
    viewTvAddMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cardViewSiteMenu = Utils.findRequiredViewAsType(source, R.id.cardView_site_menu, "field 'cardViewSiteMenu'", CardView.class);
    target.tvDepositTotal = Utils.findRequiredViewAsType(source, R.id.tv_deposit_total, "field 'tvDepositTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dial_phone, "field 'ivDialPhone' and method 'onViewClicked'");
    target.ivDialPhone = Utils.castView(view, R.id.iv_dial_phone, "field 'ivDialPhone'", ImageView.class);
    viewIvDialPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receiver, "field 'tvReceiver' and method 'onViewClicked'");
    target.tvReceiver = Utils.castView(view, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    viewTvReceiver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor. It nulls the activity fields first, then removes each retained
   * view's listener so the view no longer refers back to the activity through the anonymous
   * listener class.
   */
  @Override
  public void unbind() {
    GroupDetailActivity target = this.target;
    // A second call finds target already null and throws, so the caller must unbind exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so the binding reads as cleared even if a later
    // step fails.
    this.target = null;

    // All 23 view fields set by the constructor are nulled here, including the display-only ones
    // that never had a listener.
    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.tvDepositBalance = null;
    target.tvDepositDetail = null;
    target.tvRentBalance = null;
    target.tvRentDetail = null;
    target.tvSiteName = null;
    target.tvSiteAddress = null;
    target.tvSiteWorktime = null;
    target.tvSitePhone = null;
    target.llSiteGuide = null;
    target.cardViewSite = null;
    target.tvSiteOrder = null;
    target.tvBatteryList = null;
    target.tvBatteryChange = null;
    target.tvFinishOrder = null;
    target.tvMemberList = null;
    target.tvAddMember = null;
    target.cardViewSiteMenu = null;
    target.tvDepositTotal = null;
    target.ivDialPhone = null;
    target.tvReceiver = null;

    // Listeners are removed through the retained view* references, not the activity fields nulled
    // above; each removal is followed by dropping that reference.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvDepositDetail.setOnClickListener(null);
    viewTvDepositDetail = null;
    viewTvRentDetail.setOnClickListener(null);
    viewTvRentDetail = null;
    viewTvSiteAddress.setOnClickListener(null);
    viewTvSiteAddress = null;
    viewLlSiteGuide.setOnClickListener(null);
    viewLlSiteGuide = null;
    viewTvSiteOrder.setOnClickListener(null);
    viewTvSiteOrder = null;
    viewTvBatteryList.setOnClickListener(null);
    viewTvBatteryList = null;
    viewTvBatteryChange.setOnClickListener(null);
    viewTvBatteryChange = null;
    viewTvFinishOrder.setOnClickListener(null);
    viewTvFinishOrder = null;
    viewTvMemberList.setOnClickListener(null);
    viewTvMemberList = null;
    viewTvAddMember.setOnClickListener(null);
    viewTvAddMember = null;
    viewIvDialPhone.setOnClickListener(null);
    viewIvDialPhone = null;
    viewTvReceiver.setOnClickListener(null);
    viewTvReceiver = null;
  }
}
