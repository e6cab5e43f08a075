/*
 * Binds ClaimApplyActivity's form views and sends clicks on twelve of them to the activity's
 * single onViewClicked handler. The form is made of text inputs (name, id card, phone, address,
 * description), a time picker trigger, an agreement checkbox, a description length label and three
 * picture slots named 00, 01 and 02. Each slot has its own image, delete button, add button and
 * two container layouts. Every lookup requires the view to be present and of the declared type.
 * The clickable views are kept in fields so unbind can detach them, and unbind clears every bound
 * field and listener once, throwing on a repeat call.
 */
package com.elterex.ztdl.android.activity;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class ClaimApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as released.
   */
  private ClaimApplyActivity target;

  /**
   * Only views with a click listener are kept here, twelve in all, so unbind can remove each
   * listener.
   */
  private View ivBackView;
  private View tvSelectTimeView;
  private View ivPic00View;
  private View ivDeletePic00View;
  private View ivPic00AddView;
  private View ivPic01View;
  private View ivDeletePic01View;
  private View ivPic01AddView;
  private View ivPic02View;
  private View ivDeletePic02View;
  private View ivPic02AddView;
  private View tvSubmitView;

  /**
   * Each view is looked up in source and cast to its field type, and the call throws if an id is
   * missing or the type differs. Clickable views are looked up, cast, stored and given a listener;
   * the rest are looked up and cast in one step.
   */
  public ClaimApplyActivity_ViewBinding(final ClaimApplyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing drops clicks that come right after another, so a double tap does not reach
    // onViewClicked twice. Every listener forwards to the same method, which must tell the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // These text inputs have no click handling; they are only bound so the activity can read their
    // text.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editIdcard = Utils.findRequiredViewAsType(source, R.id.edit_idcard, "field 'editIdcard'", EditText.class);
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'editPhoneNumber'", EditText.class);
    // The time field takes clicks instead of typed text, and the activity's handler decides what a
    // click does.
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onViewClicked'");
    target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    tvSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.edit_description, "field 'editDescription'", EditText.class);
    // Picture slot 00 starts here. Its image and delete button are clickable, and the show layout
    // that follows holds them.
    view = Utils.findRequiredView(source, R.id.iv_pic00, "field 'ivPic00' and method 'onViewClicked'");
    target.ivPic00 = Utils.castView(view, R.id.iv_pic00, "field 'ivPic00'", ImageView.class);
    ivPic00View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_pic00, "field 'ivDeletePic00' and method 'onViewClicked'");
    target.ivDeletePic00 = Utils.castView(view, R.id.iv_delete_pic00, "field 'ivDeletePic00'", ImageView.class);
    ivDeletePic00View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relativeLayoutPic00Show = Utils.findRequiredViewAsType(source, R.id.relativeLayout_pic00_show, "field 'relativeLayoutPic00Show'", RelativeLayout.class);
    // The add button and the add layout after it make up the empty state of slot 00. Each slot has
    // two containers, so the activity can switch a slot between its show and add states.
    view = Utils.findRequiredView(source, R.id.iv_pic00_add, "field 'ivPic00Add' and method 'onViewClicked'");
    target.ivPic00Add = Utils.castView(view, R.id.iv_pic00_add, "field 'ivPic00Add'", ImageView.class);
    ivPic00AddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relativeLayoutPic00Add = Utils.findRequiredViewAsType(source, R.id.relativeLayout_pic00_add, "field 'relativeLayoutPic00Add'", RelativeLayout.class);
    // Slot 01 repeats the same five bindings as slot 00 with its own ids, so any change to one
    // slot's layout must be repeated for each slot here and in unbind.
    view = Utils.findRequiredView(source, R.id.iv_pic01, "field 'ivPic01' and method 'onViewClicked'");
    target.ivPic01 = Utils.castView(view, R.id.iv_pic01, "field 'ivPic01'", ImageView.class);
    ivPic01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_pic01, "field 'ivDeletePic01' and method 'onViewClicked'");
    target.ivDeletePic01 = Utils.castView(view, R.id.iv_delete_pic01, "field 'ivDeletePic01'", ImageView.class);
    ivDeletePic01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relativeLayoutPic01Show = Utils.findRequiredViewAsType(source, R.id.relativeLayout_pic01_show, "field 'relativeLayoutPic01Show'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pic01_add, "field 'ivPic01Add' and method 'onViewClicked'");
    target.ivPic01Add = Utils.castView(view, R.id.iv_pic01_add, "field 'ivPic01Add'", ImageView.class);
    ivPic01AddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relativeLayoutPic01Add = Utils.findRequiredViewAsType(source, R.id.relativeLayout_pic01_add, "field 'relativeLayoutPic01Add'", RelativeLayout.class);
    // Slot 02, the last of the three picture slots, bound in the same order as the other two.
    view = Utils.findRequiredView(source, R.id.iv_pic02, "field 'ivPic02' and method 'onViewClicked'");
    target.ivPic02 = Utils.castView(view, R.id.iv_pic02, "field 'ivPic02'", ImageView.class);
    ivPic02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_pic02, "field 'ivDeletePic02' and method 'onViewClicked'");
    target.ivDeletePic02 = Utils.castView(view, R.id.iv_delete_pic02, "field 'ivDeletePic02'", ImageView.class);
    ivDeletePic02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relativeLayoutPic02Show = Utils.findRequiredViewAsType(source, R.id.relativeLayout_pic02_show, "field 'relativeLayoutPic02Show'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pic02_add, "field 'ivPic02Add' and method 'onViewClicked'");
    target.ivPic02Add = Utils.castView(view, R.id.iv_pic02_add, "field 'ivPic02Add'", ImageView.class);
    ivPic02AddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relativeLayoutPic02Add = Utils.findRequiredViewAsType(source, R.id.relativeLayout_pic02_add, "field 'relativeLayoutPic02Add'", RelativeLayout.class);
    // The checkbox has no click listener here, so its state is only read or watched by the
    // activity itself.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    // The submit button goes through the same shared handler as the picture and time views.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A plain label with no input handling; the activity writes the description length into it.
    target.tvDescriptionLength = Utils.findRequiredViewAsType(source, R.id.tv_description_length, "field 'tvDescriptionLength'", TextView.class);
  }

  @Override
  public void unbind() {
    ClaimApplyActivity target = this.target;
    // A second call throws because target is already null, so the fields below are never nulled
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field, clickable or not, is set back to null so the activity holds no view after
    // unbind.
    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.editName = null;
    target.editIdcard = null;
    target.editPhoneNumber = null;
    target.tvSelectTime = null;
    target.editAddress = null;
    target.editDescription = null;
    target.ivPic00 = null;
    target.ivDeletePic00 = null;
    target.relativeLayoutPic00Show = null;
    target.ivPic00Add = null;
    target.relativeLayoutPic00Add = null;
    target.ivPic01 = null;
    target.ivDeletePic01 = null;
    target.relativeLayoutPic01Show = null;
    target.ivPic01Add = null;
    target.relativeLayoutPic01Add = null;
    target.ivPic02 = null;
    target.ivDeletePic02 = null;
    target.relativeLayoutPic02Show = null;
    target.ivPic02Add = null;
    target.relativeLayoutPic02Add = null;
    target.checkbox = null;
    target.tvSubmit = null;
    target.tvDescriptionLength = null;

    // Listeners are removed before each stored view is dropped, so a view that outlives the
    // binding cannot call onViewClicked on the released activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSelectTimeView.setOnClickListener(null);
    tvSelectTimeView = null;
    ivPic00View.setOnClickListener(null);
    ivPic00View = null;
    ivDeletePic00View.setOnClickListener(null);
    ivDeletePic00View = null;
    ivPic00AddView.setOnClickListener(null);
    ivPic00AddView = null;
    ivPic01View.setOnClickListener(null);
    ivPic01View = null;
    ivDeletePic01View.setOnClickListener(null);
    ivDeletePic01View = null;
    ivPic01AddView.setOnClickListener(null);
    ivPic01AddView = null;
    // The slot 02 views are detached in the same order they were bound.
    ivPic02View.setOnClickListener(null);
    ivPic02View = null;
    ivDeletePic02View.setOnClickListener(null);
    ivDeletePic02View = null;
    ivPic02AddView.setOnClickListener(null);
    ivPic02AddView = null;
    // The submit view is detached last, which ends the release of all twelve clickable views.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
