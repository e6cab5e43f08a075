/*
 * Connects MineFragment's annotated view fields and its click handler to the inflated layout. The
 * constructor looks up each id in the source view, assigns the typed view to the fragment field,
 * and for clickable rows installs a listener that forwards to onViewClicked. It keeps its own
 * reference to every clickable view so that unbind can both detach the listeners and null the
 * fragment fields. ButterKnife.bind in MineFragment creates this object, and the fragment calls
 * unbind from onDestroyView; a second unbind throws.
 */
package com.elterex.ztdl.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elterex.ztdl.android.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it also serves as the already-unbound check.
   */
  private MineFragment target;

  /**
   * This and the other view fields below are held only so unbind can remove the listener installed
   * on each view.
   */
  private View viewUserInfo;

  private View viewDeposit;

  private View viewRent;

  private View viewMyOrder;

  private View viewRepair;

  private View viewClaimRecord;

  private View viewCustomCenter;

  private View viewUserGuide;

  private View viewAboutUs;

  private View viewMyStore;

  private View viewOnlineCustom;

  private View viewMyGroup;

  private View viewRealName;

  private View viewProtocol;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here with the quoted
   * description instead of leaving a field null.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivPersonDetail = Utils.findRequiredViewAsType(source, R.id.iv_person_detail, "field 'ivPersonDetail'", ImageView.class);
    // A row that is both a field and a click target is looked up once untyped and then cast, so
    // the field and the listener use the same view object.
    view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'onViewClicked'");
    target.llUserInfo = Utils.castView(view, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    viewUserInfo = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTotalDeposit = Utils.findRequiredViewAsType(source, R.id.tv_total_deposit, "field 'tvTotalDeposit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_deposit, "field 'llDeposit' and method 'onViewClicked'");
    target.llDeposit = Utils.castView(view, R.id.ll_deposit, "field 'llDeposit'", LinearLayout.class);
    viewDeposit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRent = Utils.findRequiredViewAsType(source, R.id.tv_rent, "field 'tvRent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rent, "field 'llRent' and method 'onViewClicked'");
    target.llRent = Utils.castView(view, R.id.ll_rent, "field 'llRent'", LinearLayout.class);
    viewRent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "field 'llMyOrder' and method 'onViewClicked'");
    target.llMyOrder = Utils.castView(view, R.id.ll_my_order, "field 'llMyOrder'", LinearLayout.class);
    viewMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_repair, "field 'llRepair' and method 'onViewClicked'");
    target.llRepair = Utils.castView(view, R.id.ll_repair, "field 'llRepair'", LinearLayout.class);
    viewRepair = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_claim_record, "field 'llClaimRecord' and method 'onViewClicked'");
    target.llClaimRecord = Utils.castView(view, R.id.ll_claim_record, "field 'llClaimRecord'", LinearLayout.class);
    viewClaimRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_custom_center, "field 'llCustomCenter' and method 'onViewClicked'");
    target.llCustomCenter = Utils.castView(view, R.id.ll_custom_center, "field 'llCustomCenter'", LinearLayout.class);
    viewCustomCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_guide, "field 'llUserGuide' and method 'onViewClicked'");
    target.llUserGuide = Utils.castView(view, R.id.ll_user_guide, "field 'llUserGuide'", LinearLayout.class);
    viewUserGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The user_guidance_video id backs the llAboutUs field, and the fragment's click switch sends
    // it to AboutUsActivity.
    view = Utils.findRequiredView(source, R.id.user_guidance_video, "field 'llAboutUs' and method 'onViewClicked'");
    target.llAboutUs = Utils.castView(view, R.id.user_guidance_video, "field 'llAboutUs'", LinearLayout.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_store, "field 'llMyStore' and method 'onViewClicked'");
    target.llMyStore = Utils.castView(view, R.id.ll_my_store, "field 'llMyStore'", LinearLayout.class);
    viewMyStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvIsAuth is display-only and gets no click listener.
    target.tvIsAuth = Utils.findRequiredViewAsType(source, R.id.tv_is_auth, "field 'tvIsAuth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_online_custom, "field 'llOnlineCustom' and method 'onViewClicked'");
    target.llOnlineCustom = Utils.castView(view, R.id.ll_online_custom, "field 'llOnlineCustom'", LinearLayout.class);
    viewOnlineCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_group, "field 'llMyGroup' and method 'onViewClicked'");
    target.llMyGroup = Utils.castView(view, R.id.ll_my_group, "field 'llMyGroup'", LinearLayout.class);
    viewMyGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_real_name, "field 'llRealName' and method 'onViewClicked'");
    target.llRealName = Utils.castView(view, R.id.ll_real_name, "field 'llRealName'", LinearLayout.class);
    viewRealName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_protocol has no matching field, so only the listener is attached and the view kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_protocol, "method 'onViewClicked'");
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the fragment's view fields and detaches every listener installed by the constructor.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // The target is read and cleared first, so a repeated call throws here before it reaches the
    // views that are already null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.ivPersonDetail = null;
    target.llUserInfo = null;
    target.tvTotalDeposit = null;
    target.llDeposit = null;
    target.tvRent = null;
    target.llRent = null;
    target.llMyOrder = null;
    target.llRepair = null;
    target.llClaimRecord = null;
    target.llCustomCenter = null;
    target.llUserGuide = null;
    target.llAboutUs = null;
    target.llMyStore = null;
    target.tvIsAuth = null;
    target.llOnlineCustom = null;
    target.llMyGroup = null;
    target.llRealName = null;

    // Listeners are removed so these views, if still referenced elsewhere, no longer call into the
    // fragment; the local references are then dropped.
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewDeposit.setOnClickListener(null);
    viewDeposit = null;
    viewRent.setOnClickListener(null);
    viewRent = null;
    viewMyOrder.setOnClickListener(null);
    viewMyOrder = null;
    viewRepair.setOnClickListener(null);
    viewRepair = null;
    viewClaimRecord.setOnClickListener(null);
    viewClaimRecord = null;
    viewCustomCenter.setOnClickListener(null);
    viewCustomCenter = null;
    viewUserGuide.setOnClickListener(null);
    viewUserGuide = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewMyStore.setOnClickListener(null);
    viewMyStore = null;
    viewOnlineCustom.setOnClickListener(null);
    viewOnlineCustom = null;
    viewMyGroup.setOnClickListener(null);
    viewMyGroup = null;
    viewRealName.setOnClickListener(null);
    viewRealName = null;
    // The protocol view is cleared as well, even though it never had a fragment field.
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
  }
}
