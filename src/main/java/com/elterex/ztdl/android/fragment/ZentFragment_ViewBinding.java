/*
 * Connects ZentFragment's annotated view fields and its click handler to the inflated layout. The
 * constructor looks up each id in the source view, assigns the typed view to the fragment field,
 * and for the buttons and the city selector installs a listener that forwards to onViewClicked.
 * It keeps its own reference to every clickable view so that unbind can both detach the listeners
 * and null the fragment fields. ButterKnife.bind in ZentFragment creates this object, and the
 * fragment calls unbind from onDestroyView; a second unbind throws.
 */
package com.elterex.ztdl.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class ZentFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it also serves as the already-unbound check.
   */
  private ZentFragment target;

  /**
   * This and the other view fields below are held only so unbind can remove the listener installed
   * on each view.
   */
  private View viewLocation;

  private View viewInput;

  private View viewScanCode;

  private View viewBluetoothScan;

  private View viewSearchSite;

  private View viewSelectCity;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here with the quoted
   * description instead of leaving a field null.
   */
  public ZentFragment_ViewBinding(final ZentFragment target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once untyped and then cast, so
    // the field and the listener use the same view object.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    viewLocation = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input, "field 'ivInput' and method 'onViewClicked'");
    target.ivInput = Utils.castView(view, R.id.iv_input, "field 'ivInput'", ImageView.class);
    viewInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan_code, "field 'ivScanCode' and method 'onViewClicked'");
    target.ivScanCode = Utils.castView(view, R.id.iv_scan_code, "field 'ivScanCode'", ImageView.class);
    viewScanCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bluetooth_scan, "field 'ivBluetoothScan' and method 'onViewClicked'");
    target.ivBluetoothScan = Utils.castView(view, R.id.iv_bluetooth_scan, "field 'ivBluetoothScan'", ImageView.class);
    viewBluetoothScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_site, "field 'ivSearchSite' and method 'onViewClicked'");
    target.ivSearchSite = Utils.castView(view, R.id.iv_search_site, "field 'ivSearchSite'", ImageView.class);
    viewSearchSite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The map is display-only here; its own clicks go through the TencentMap listeners.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    // The ll_select_city id backs the rlSelectCity field, a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.ll_select_city, "field 'rlSelectCity' and method 'onViewClicked'");
    target.rlSelectCity = Utils.castView(view, R.id.ll_select_city, "field 'rlSelectCity'", RelativeLayout.class);
    viewSelectCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
  }

  /**
   * Clears the fragment's view fields and detaches every listener installed by the constructor.
   */
  @Override
  public void unbind() {
    ZentFragment target = this.target;
    // The target is read and cleared first, so a repeated call throws here before it reaches the
    // views that are already null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLocation = null;
    target.ivInput = null;
    target.ivScanCode = null;
    target.ivBluetoothScan = null;
    target.ivSearchSite = null;
    target.mapView = null;
    target.rlSelectCity = null;
    target.tvCity = null;

    // Listeners are removed so these views, if still referenced elsewhere, no longer call into the
    // fragment; the local references are then dropped.
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewInput.setOnClickListener(null);
    viewInput = null;
    viewScanCode.setOnClickListener(null);
    viewScanCode = null;
    viewBluetoothScan.setOnClickListener(null);
    viewBluetoothScan = null;
    viewSearchSite.setOnClickListener(null);
    viewSearchSite = null;
    viewSelectCity.setOnClickListener(null);
    viewSelectCity = null;
  }
}
