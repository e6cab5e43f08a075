/*
 * Binds a BatteryStatesActivity to its layout. The constructor looks up each view id inside the
 * given source view and stores it in the matching field on the activity. It also sends clicks on
 * the back image to the activity's onViewClicked. unbind reverses this by clearing every field and
 * detaching the click listener. The constructor must run after the activity's layout is in place:
 * Utils.findRequiredView and findRequiredViewAsType throw when an id is not found, and the quoted
 * string names the missing field in that error.
 */
package com.elterex.ztdl.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class BatteryStatesActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. Nulling it in unbind is also how a second unbind is
   * detected.
   */
  private BatteryStatesActivity target;

  /**
   * The back view is kept apart from target.ivBack so unbind can still reach it to remove the
   * listener after the activity's field has been nulled.
   */
  private View viewIvBack;

  public BatteryStatesActivity_ViewBinding(final BatteryStatesActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the ivBack field and the click handler, so the description names both
    // in case the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The anonymous listener captures target, so the view holds a reference to the activity until
    // unbind detaches it. The debouncing base class drops rapid repeated taps before doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The remaining views are plain TextViews without click handling, so each is looked up and
    // cast in one call.
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvChongdian = Utils.findRequiredViewAsType(source, R.id.tv_chongdian, "field 'tvChongdian'", TextView.class);
    target.tvFangdian = Utils.findRequiredViewAsType(source, R.id.tv_fangdian, "field 'tvFangdian'", TextView.class);
    target.tvDuanlu = Utils.findRequiredViewAsType(source, R.id.tv_duanlu, "field 'tvDuanlu'", TextView.class);
    target.tvChongbao = Utils.findRequiredViewAsType(source, R.id.tv_chongbao, "field 'tvChongbao'", TextView.class);
    target.tvFangdianGuoliu = Utils.findRequiredViewAsType(source, R.id.tv_fangdian_guoliu, "field 'tvFangdianGuoliu'", TextView.class);
    target.tvChongdianGuoliu = Utils.findRequiredViewAsType(source, R.id.tv_chongdian_guoliu, "field 'tvChongdianGuoliu'", TextView.class);
    target.tvDianxinGuoya = Utils.findRequiredViewAsType(source, R.id.tv_dianxin_guoya, "field 'tvDianxinGuoya'", TextView.class);
    target.tvDianxinQianya = Utils.findRequiredViewAsType(source, R.id.tv_dianxin_qianya, "field 'tvDianxinQianya'", TextView.class);
    target.tvJinzhiChongdian = Utils.findRequiredViewAsType(source, R.id.tv_jinzhi_chongdian, "field 'tvJinzhiChongdian'", TextView.class);
    target.tvJinzhiFangdian = Utils.findRequiredViewAsType(source, R.id.tv_jinzhi_fangdian, "field 'tvJinzhiFangdian'", TextView.class);
    target.tvQiyongZulin = Utils.findRequiredViewAsType(source, R.id.tv_qiyong_zulin, "field 'tvQiyongZulin'", TextView.class);
    target.tvBmsHigh = Utils.findRequiredViewAsType(source, R.id.tv_bms_high, "field 'tvBmsHigh'", TextView.class);
    target.tvDianxinHigh = Utils.findRequiredViewAsType(source, R.id.tv_dianxin_high, "field 'tvDianxinHigh'", TextView.class);
    target.tvDianxinLow = Utils.findRequiredViewAsType(source, R.id.tv_dianxin_low, "field 'tvDianxinLow'", TextView.class);
    target.tvDianxinOpen = Utils.findRequiredViewAsType(source, R.id.tv_dianxin_open, "field 'tvDianxinOpen'", TextView.class);
    target.tvWenganOpen = Utils.findRequiredViewAsType(source, R.id.tv_wengan_open, "field 'tvWenganOpen'", TextView.class);
  }

  @Override
  public void unbind() {
    BatteryStatesActivity target = this.target;
    // A second unbind fails fast instead of silently nulling fields on an activity that may
    // already be bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.tvChongdian = null;
    target.tvFangdian = null;
    target.tvDuanlu = null;
    target.tvChongbao = null;
    target.tvFangdianGuoliu = null;
    target.tvChongdianGuoliu = null;
    target.tvDianxinGuoya = null;
    target.tvDianxinQianya = null;
    target.tvJinzhiChongdian = null;
    target.tvJinzhiFangdian = null;
    target.tvQiyongZulin = null;
    target.tvBmsHigh = null;
    target.tvDianxinHigh = null;
    target.tvDianxinLow = null;
    target.tvDianxinOpen = null;
    target.tvWenganOpen = null;

    // The listener is detached last, after the fields are cleared, so the back view no longer
    // keeps the activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
