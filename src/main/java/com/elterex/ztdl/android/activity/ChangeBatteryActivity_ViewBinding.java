/*
 * Binds ChangeBatteryActivity's view fields from an inflated view tree and routes clicks on four
 * of them (back, both scan buttons, submit) to the activity's onViewClicked. Each lookup requires
 * the view to exist, with a description string used in the error if it is missing. The four
 * clickable views are also kept here so unbind can detach their listeners. unbind clears every
 * bound field and listener, and fails on a second call.
 */
package com.elterex.ztdl.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class ChangeBatteryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already released.
   */
  private ChangeBatteryActivity target;

  /**
   * Held only so unbind can remove the click listener from each clickable view.
   */
  private View ivBackView;
  private View tvNewScanView;
  private View tvOldScanView;
  private View tvSubmitChangeView;

  /**
   * Looks up each id in source, casts it to the field's declared type and assigns it to the
   * activity. If an id is missing or has the wrong type, the call throws instead of leaving a null
   * field.
   */
  public ChangeBatteryActivity_ViewBinding(final ChangeBatteryActivity target, View source) {
    this.target = target;

    View view;
    // The text names both the field and the method, so a failure reports every use of this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing drops a click that arrives right after another, so a quick double tap on submit
    // or scan does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are only looked up and cast in a single step, with no listener
    // and no stored reference.
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editNewBatteryCode = Utils.findRequiredViewAsType(source, R.id.edit_new_battery_code, "field 'editNewBatteryCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_new_scan, "field 'tvNewScan' and method 'onViewClicked'");
    target.tvNewScan = Utils.castView(view, R.id.tv_new_scan, "field 'tvNewScan'", TextView.class);
    tvNewScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editOldBatteryCode = Utils.findRequiredViewAsType(source, R.id.edit_old_battery_code, "field 'editOldBatteryCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_old_scan, "field 'tvOldScan' and method 'onViewClicked'");
    target.tvOldScan = Utils.castView(view, R.id.tv_old_scan, "field 'tvOldScan'", TextView.class);
    tvOldScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_change, "field 'tvSubmitChange' and method 'onViewClicked'");
    target.tvSubmitChange = Utils.castView(view, R.id.tv_submit_change, "field 'tvSubmitChange'", TextView.class);
    tvSubmitChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // Bound last, but it is still required; a layout without reason_change fails here, before
    // onCreate reads it.
    target.reason_change = Utils.findRequiredViewAsType(source, R.id.reason_change, "field 'reason_change'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangeBatteryActivity target = this.target;
    // Calling unbind twice throws rather than failing on the already nulled references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the state reads as released even if a later step fails.
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.editNewBatteryCode = null;
    target.tvNewScan = null;
    target.editOldBatteryCode = null;
    target.tvOldScan = null;
    target.tvSubmitChange = null;
    target.container = null;
    target.reason_change = null;

    // Removing each listener drops the listener's hold on the activity, so a view that outlives
    // this binding cannot call into it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNewScanView.setOnClickListener(null);
    tvNewScanView = null;
    tvOldScanView.setOnClickListener(null);
    tvOldScanView = null;
    tvSubmitChangeView.setOnClickListener(null);
    tvSubmitChangeView = null;
  }
}
