/*
 * Connects LoginActivity's view fields and click handler to the layout. The constructor finds each
 * view by id in the source view, casts it to the field's type and assigns it to the target. The
 * four clickable views (back, get code, login, user protocol) get a debouncing listener that
 * forwards to onViewClicked, and each view is also kept in a field of this object. unbind() nulls
 * every target field, removes those listeners, and can succeed only once per binding.
 */
package com.elterex.ztdl.android.activity;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private LoginActivity target;

    /**
     * These four views are kept only so that unbind can detach the click listeners set in the
     * constructor.
     */
    private View ivBackView;
    private View tvGetValidateCodeView;
    private View tvLoginView;
    private View tvUserProtocolView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method it serves; the found view is then cast
        // to ImageView before being assigned.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Clicks pass through Butter Knife's debouncing listener, which ignores a click arriving
        // too soon after another, before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are found and cast in a single call.
        target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'editPhoneNumber'", EditText.class);
        target.editValidateCode = Utils.findRequiredViewAsType(source, R.id.edit_validate_code, "field 'editValidateCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_validate_code, "field 'tvGetValidateCode' and method 'onViewClicked'");
        target.tvGetValidateCode = Utils.castView(view, R.id.tv_get_validate_code, "field 'tvGetValidateCode'", TextView.class);
        tvGetValidateCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'tvUserProtocol' and method 'onViewClicked'");
        target.tvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
        tvUserProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first, so this object no longer holds the activity.
        this.target = null;

        target.ivBack = null;
        target.txAlbum = null;
        target.tvTitle = null;
        target.ivLogo = null;
        target.editPhoneNumber = null;
        target.editValidateCode = null;
        target.tvGetValidateCode = null;
        target.tvLogin = null;
        target.checkbox = null;
        target.tvUserProtocol = null;
        target.llProtocol = null;

        // Listeners are removed from the kept views so they stop forwarding clicks to the released
        // activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvGetValidateCodeView.setOnClickListener(null);
        tvGetValidateCodeView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        tvUserProtocolView.setOnClickListener(null);
        tvUserProtocolView = null;
    }
}
