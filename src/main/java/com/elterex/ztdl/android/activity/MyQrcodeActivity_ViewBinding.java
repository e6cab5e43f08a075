/*
 * Looks up MyQrcodeActivity's views in a source view, stores them in the activity's fields, and
 * sends clicks on the back and cancel-authorise buttons to one handler. The constructor must run
 * once the layout is in place. unbind then empties every field and removes both listeners, and it
 * may be called only once.
 */
package com.elterex.ztdl.android.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

/**
 * Binds MyQrcodeActivity's views and routes clicks on the back and cancel-authorisation
 * buttons to onViewClicked.
 */
public class MyQrcodeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, which nulls it to mark the binding as cleared.
     */
    private MyQrcodeActivity target;

    /**
     * Kept so that unbind can remove the click listeners it set.
     */
    private View ivBackView;
    private View btnCancelAuthorizeView;

    /**
     * Each required lookup throws if the id is absent from source or the view has another type,
     * with the quoted text naming the field. The activity's fields must be visible to this class
     * because they are assigned directly.
     */
    @UiThread
    public MyQrcodeActivity_ViewBinding(final MyQrcodeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Debouncing drops a click that comes before clicks are re-enabled after the previous one,
        // so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both buttons call the same method with the clicked view, so the handler must
                // tell them apart, for example by id.
                target.onViewClicked(v);
            }
        });
        target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivMyQrcode = Utils.findRequiredViewAsType(source, R.id.iv_my_qrcode, "field 'ivMyQrcode'", ImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.llAuthorizeInfo = Utils.findRequiredViewAsType(source, R.id.ll_authorize_info, "field 'llAuthorizeInfo'", LinearLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel_authorize, "field 'btnCancelAuthorize' and method 'onViewClicked'");
        target.btnCancelAuthorize = Utils.castView(view, R.id.btn_cancel_authorize, "field 'btnCancelAuthorize'", Button.class);
        btnCancelAuthorizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyQrcodeActivity target = this.target;
        // A second unbind fails here rather than touching views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.txAlbum = null;
        target.tvTitle = null;
        target.ivMyQrcode = null;
        target.tvPhone = null;
        target.tvNickname = null;
        target.tvName = null;
        target.llAuthorizeInfo = null;
        target.tvTips = null;
        target.btnCancelAuthorize = null;

        // Removing the listeners drops their references to the activity, which the anonymous
        // listeners keep through target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnCancelAuthorizeView.setOnClickListener(null);
        btnCancelAuthorizeView = null;
    }
}
