/*
 * Binds the views of BatteryDetailActivity's layout to that activity's fields and routes clicks on
 * eight of them to its single onViewClicked(View) method. The constructor does all the work up
 * front: it looks up each view under the given root, checks its type, stores it in the activity,
 * and attaches a debouncing click listener where a click handler is needed. Clickable views are
 * also kept in this object's own fields so that unbind() can detach their listeners later.
 * unbind() must be called at most once, after which the activity holds no view references from
 * this binding.
 */
package com.elterex.ztdl.android.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

/**
 * Holds the activity it filled in, plus the clickable views, from construction until unbind().
 */
public class BatteryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here as its "already unbound"
   * marker.
   */
  private BatteryDetailActivity target;

  /**
   * Kept only so unbind() can remove its click listener; the same holds for the seven view fields
   * below.
   */
  private View ivBackView;

  private View tvDriveMileageView;

  private View llDeviceStateView;

  private View llBatteryTraceView;

  private View llDeviceUidView;

  private View switchBanDischargeView;

  private View llAuthCodeView;

  private View llCurrentAddressView;

  /**
   * Every lookup here is required: if an id is missing from the layout, or its view is not the
   * expected class, ButterKnife throws and the activity cannot finish binding.
   */
  public BatteryDetailActivity_ViewBinding(final BatteryDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the id is missing, naming both
    // the field and the click method tied to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // The view found above is cast to ImageView before it is stored, so a different widget type
    // under this id fails here rather than later in the activity.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A debouncing listener drops a click that arrives while an earlier click is still pending, so
    // a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight clickable views share this one target method, which receives the clicked view
        // and has to tell them apart, for example by v.getId().
        target.onViewClicked(v);
      }
    });
    // For views with no click handler, lookup and type check are done in one call and nothing is
    // kept in this object.
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRemainingBattery = Utils.findRequiredViewAsType(source, R.id.tv_remaining_battery, "field 'tvRemainingBattery'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.tvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tvDeviceNumber'", TextView.class);
    target.tvNetstatus = Utils.findRequiredViewAsType(source, R.id.tv_netstatus, "field 'tvNetstatus'", TextView.class);
    target.tvDeviceState = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'tvDeviceState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_device_state, "field 'llDeviceState' and method 'onViewClicked'");
    target.llDeviceState = Utils.castView(view, R.id.ll_device_state, "field 'llDeviceState'", LinearLayout.class);
    llDeviceStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The Switch gets a plain click listener like the layouts, so the activity hears about taps
    // through onViewClicked rather than through a checked-change callback.
    view = Utils.findRequiredView(source, R.id.switch_ban_discharge, "field 'switchBanDischarge' and method 'onViewClicked'");
    target.switchBanDischarge = Utils.castView(view, R.id.switch_ban_discharge, "field 'switchBanDischarge'", Switch.class);
    switchBanDischargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_current_address, "field 'llCurrentAddress' and method 'onViewClicked'");
    target.llCurrentAddress = Utils.castView(view, R.id.ll_current_address, "field 'llCurrentAddress'", LinearLayout.class);
    llCurrentAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_battery_trace, "field 'llBatteryTrace' and method 'onViewClicked'");
    target.llBatteryTrace = Utils.castView(view, R.id.ll_battery_trace, "field 'llBatteryTrace'", LinearLayout.class);
    llBatteryTraceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout around the discharge switch is bound for display only; taps on the switch itself
    // are handled through switchBanDischarge above.
    target.llRechargeSwitch = Utils.findRequiredViewAsType(source, R.id.ll_recharge_switch, "field 'llRechargeSwitch'", LinearLayout.class);
    target.tvBleStatus = Utils.findRequiredViewAsType(source, R.id.tv_ble_status, "field 'tvBleStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_device_uid, "field 'llDeviceUid' and method 'onViewClicked'");
    target.llDeviceUid = Utils.castView(view, R.id.ll_device_uid, "field 'llDeviceUid'", LinearLayout.class);
    llDeviceUidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tvCapacity'", TextView.class);
    target.llBleStatus = Utils.findRequiredViewAsType(source, R.id.ll_ble_status, "field 'llBleStatus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_auth_code, "field 'llAuthCode' and method 'onViewClicked'");
    target.llAuthCode = Utils.castView(view, R.id.ll_auth_code, "field 'llAuthCode'", LinearLayout.class);
    llAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llInsureService = Utils.findRequiredViewAsType(source, R.id.ll_insure_service, "field 'llInsureService'", LinearLayout.class);
    // A TextView rather than a layout is the click target here, so only taps on the text itself
    // reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_drive_mileage, "field 'tvDriveMileage' and method 'onViewClicked'");
    target.tvDriveMileage = Utils.castView(view, R.id.tv_drive_mileage, "field 'tvDriveMileage'", TextView.class);
    tvDriveMileageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDriveMileage = Utils.findRequiredViewAsType(source, R.id.ll_drive_mileage, "field 'llDriveMileage'", LinearLayout.class);
    target.tvRssi = Utils.findRequiredViewAsType(source, R.id.tv_rssi, "field 'tvRssi'", TextView.class);
    target.llRssi = Utils.findRequiredViewAsType(source, R.id.ll_rssi, "field 'llRssi'", LinearLayout.class);
  }

  /**
   * Clears the target first, then all activity fields, then the stored clickable views; a second
   * call throws.
   */
  @Override
  public void unbind() {
    BatteryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so a repeated unbind() fails at the check above instead of
    // touching views that were already released.
    this.target = null;

    // All thirty fields this binding set are cleared, so the activity stops referring to views of
    // a layout that may be gone.
    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.tvRemainingBattery = null;
    target.tvTemperature = null;
    target.tvWeight = null;
    target.tvCurrent = null;
    target.tvVoltage = null;
    target.tvSize = null;
    target.cardView = null;
    target.tvDeviceNumber = null;
    target.tvNetstatus = null;
    target.tvDeviceState = null;
    target.llDeviceState = null;
    target.switchBanDischarge = null;
    target.tvAddress = null;
    target.llCurrentAddress = null;
    target.llBatteryTrace = null;
    target.llRechargeSwitch = null;
    target.tvBleStatus = null;
    target.llDeviceUid = null;
    target.tvModel = null;
    target.tvCapacity = null;
    target.llBleStatus = null;
    target.llAuthCode = null;
    target.llInsureService = null;
    target.tvDriveMileage = null;
    target.llDriveMileage = null;
    target.tvRssi = null;
    target.llRssi = null;

    // Each listener is an anonymous class that holds the activity, so removing it breaks the link
    // from the view back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llDeviceStateView.setOnClickListener(null);
    llDeviceStateView = null;
    switchBanDischargeView.setOnClickListener(null);
    switchBanDischargeView = null;
    llCurrentAddressView.setOnClickListener(null);
    llCurrentAddressView = null;
    llBatteryTraceView.setOnClickListener(null);
    llBatteryTraceView = null;
    llDeviceUidView.setOnClickListener(null);
    llDeviceUidView = null;
    llAuthCodeView.setOnClickListener(null);
    llAuthCodeView = null;
    tvDriveMileageView.setOnClickListener(null);
    tvDriveMileageView = null;
  }
}
