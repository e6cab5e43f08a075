/*
 * Connects RepairActivity's fields to views in an inflated layout and routes clicks on the back,
 * scan and submit views to onViewClicked. The constructor fills every bound field and keeps the
 * three clickable views so that unbind can detach their listeners. unbind clears all of these
 * references and can run only once per binding.
 */
package com.elterex.ztdl.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class RepairActivity_ViewBinding implements Unbinder {
  private RepairActivity target;

  private View ivBackView;

  private View tvScanCodeView;

  private View tvSubmitRepairView;

  /**
   * Each view is looked up by id in source. The Required lookups fail the bind when an id is
   * missing, and castView checks the view's type against the field's type.
   */
  public RepairActivity_ViewBinding(final RepairActivity target, View source) {
    this.target = target;

    View view;
    target.tvDescriptionLength = Utils.findRequiredViewAsType(source, R.id.tv_description_length, "field 'tvDescriptionLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous one
    // has been handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editBatteryCode = Utils.findRequiredViewAsType(source, R.id.edit_battery_code, "field 'editBatteryCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_scan_code, "field 'tvScanCode' and method 'onViewClicked'");
    target.tvScanCode = Utils.castView(view, R.id.tv_scan_code, "field 'tvScanCode'", TextView.class);
    tvScanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerRepairTypes = Utils.findRequiredViewAsType(source, R.id.recycler_repair_types, "field 'recyclerRepairTypes'", RecyclerView.class);
    target.editRepairContent = Utils.findRequiredViewAsType(source, R.id.edit_repair_content, "field 'editRepairContent'", EditText.class);
    target.gridviewPics = Utils.findRequiredViewAsType(source, R.id.gridview_pics, "field 'gridviewPics'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_repair, "field 'tvSubmitRepair' and method 'onViewClicked'");
    target.tvSubmitRepair = Utils.castView(view, R.id.tv_submit_repair, "field 'tvSubmitRepair'", TextView.class);
    tvSubmitRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RepairActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released; activity code that touches them
    // after unbind will see null.
    target.tvDescriptionLength = null;
    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.editBatteryCode = null;
    target.tvScanCode = null;
    target.recyclerRepairTypes = null;
    target.editRepairContent = null;
    target.gridviewPics = null;
    target.tvSubmitRepair = null;

    // Listeners are removed from the kept views so that those views no longer reach this binding's
    // former target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvScanCodeView.setOnClickListener(null);
    tvScanCodeView = null;
    tvSubmitRepairView.setOnClickListener(null);
    tvSubmitRepairView = null;
  }
}
