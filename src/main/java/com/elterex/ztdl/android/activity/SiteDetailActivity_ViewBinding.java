/*
 * Connects SiteDetailActivity's views to the inflated layout and later undoes those links. The
 * constructor looks up each required view under the source view by its resource ID and stores it
 * in the activity's matching field. For ten of those views it also installs a debouncing click
 * listener that passes the clicked view to the activity's single onViewClicked(View) handler. It
 * keeps its own references to those ten clickable views so that unbind() can detach their
 * listeners. unbind() may run only once after binding; a second call throws.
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

public class SiteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets this to null, which is how a repeated unbind is detected.
   */
  private SiteDetailActivity target;

  /**
   * Kept only so unbind() can remove the click listener from this view; each of the other *View
   * fields below does the same for its own clickable view.
   */
  private View ivBackView;

  private View tvSiteAddressView;

  private View llSiteGuideView;

  private View tvSiteOrderView;

  private View tvMyProfitView;

  private View tvBatteryListView;

  private View tvBatteryChangeView;

  private View tvFinishOrderView;

  private View ivDialPhoneView;

  private View tvReceiverView;

  /**
   * source is the root searched for every ID. A missing view, or one of the wrong class, makes the
   * lookup throw, and the description string names the field, so the layout must contain all
   * seventeen IDs.
   */
  public SiteDetailActivity_ViewBinding(final SiteDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are first fetched as plain View so that the same object can be cast into the
    // field, saved for unbind() and given a listener. The description names both the field and the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that follows too closely after an earlier one, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler receives the view itself, so one onViewClicked serves all ten clickable
        // views and must tell them apart.
        target.onViewClicked(v);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener, so this class
    // keeps no reference to them for unbind().
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tvSiteName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_site_address, "field 'tvSiteAddress' and method 'onViewClicked'");
    target.tvSiteAddress = Utils.castView(view, R.id.tv_site_address, "field 'tvSiteAddress'", TextView.class);
    tvSiteAddressView = view;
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
    llSiteGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cardViewSite = Utils.findRequiredViewAsType(source, R.id.cardView_site, "field 'cardViewSite'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_site_order, "field 'tvSiteOrder' and method 'onViewClicked'");
    target.tvSiteOrder = Utils.castView(view, R.id.tv_site_order, "field 'tvSiteOrder'", TextView.class);
    tvSiteOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_profit, "field 'tvMyProfit' and method 'onViewClicked'");
    target.tvMyProfit = Utils.castView(view, R.id.tv_my_profit, "field 'tvMyProfit'", TextView.class);
    tvMyProfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_battery_list, "field 'tvBatteryList' and method 'onViewClicked'");
    target.tvBatteryList = Utils.castView(view, R.id.tv_battery_list, "field 'tvBatteryList'", TextView.class);
    tvBatteryListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_battery_change, "field 'tvBatteryChange' and method 'onViewClicked'");
    target.tvBatteryChange = Utils.castView(view, R.id.tv_battery_change, "field 'tvBatteryChange'", TextView.class);
    tvBatteryChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_order, "field 'tvFinishOrder' and method 'onViewClicked'");
    target.tvFinishOrder = Utils.castView(view, R.id.tv_finish_order, "field 'tvFinishOrder'", TextView.class);
    tvFinishOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cardViewSiteMenu = Utils.findRequiredViewAsType(source, R.id.cardView_site_menu, "field 'cardViewSiteMenu'", CardView.class);
    view = Utils.findRequiredView(source, R.id.iv_dial_phone, "field 'ivDialPhone' and method 'onViewClicked'");
    target.ivDialPhone = Utils.castView(view, R.id.iv_dial_phone, "field 'ivDialPhone'", ImageView.class);
    ivDialPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receiver, "field 'tvReceiver' and method 'onViewClicked'");
    target.tvReceiver = Utils.castView(view, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    tvReceiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before the field is nulled, so the field clears below still reach
    // the activity.
    SiteDetailActivity target = this.target;
    // After the first unbind, target is null, so any further call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means the activity no longer holds the view hierarchy
    // after unbinding.
    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.tvSiteName = null;
    target.tvSiteAddress = null;
    target.tvSiteWorktime = null;
    target.tvSitePhone = null;
    target.llSiteGuide = null;
    target.cardViewSite = null;
    target.tvSiteOrder = null;
    target.tvMyProfit = null;
    target.tvBatteryList = null;
    target.tvBatteryChange = null;
    target.tvFinishOrder = null;
    target.cardViewSiteMenu = null;
    target.ivDialPhone = null;
    target.tvReceiver = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // captures the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSiteAddressView.setOnClickListener(null);
    tvSiteAddressView = null;
    llSiteGuideView.setOnClickListener(null);
    llSiteGuideView = null;
    tvSiteOrderView.setOnClickListener(null);
    tvSiteOrderView = null;
    tvMyProfitView.setOnClickListener(null);
    tvMyProfitView = null;
    tvBatteryListView.setOnClickListener(null);
    tvBatteryListView = null;
    tvBatteryChangeView.setOnClickListener(null);
    tvBatteryChangeView = null;
    tvFinishOrderView.setOnClickListener(null);
    tvFinishOrderView = null;
    ivDialPhoneView.setOnClickListener(null);
    ivDialPhoneView = null;
    tvReceiverView.setOnClickListener(null);
    tvReceiverView = null;
  }
}
