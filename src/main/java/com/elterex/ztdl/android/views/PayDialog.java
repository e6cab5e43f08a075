package com.elterex.ztdl.android.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elterex.ztdl.android.R;

import butterknife.ButterKnife;

/**
 * Bottom dialog choosing WeChat or Alipay. Without detail mode a choice is reported and closes the
 * dialog; in detail mode it shows the amount, a choice is only reported, and the pay button
 * reports the choice as confirmed and closes the dialog.
 */
public class PayDialog extends Dialog {
    /** Pay types as reported to {@link OnPayListener}. */
    private static final int ALIPAY = 0;
    private static final int WECHAT = 1;

    TextView tvCancel;
    RelativeLayout rlPayTitle;
    TextView tvPayMoney;
    RelativeLayout rlPayMoney;
    ImageView ivWxIcon;
    RadioButton rbWxPay;
    RelativeLayout rlWxPay;
    ImageView ivAliIcon;
    RadioButton rbAliPay;
    RelativeLayout rlAliPay;
    Button btnPay;

    private boolean detailMode;
    /** -1 until a pay type is chosen. */
    private int payType = -1;
    private OnPayListener payListener;

    public interface OnPayListener {
        /** payType 0 Alipay, 1 WeChat; confirmed is true when the pay button was pressed. */
        void onPay(int payType, boolean confirmed);
    }

    public PayDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_pay_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
    }

    /** Detail mode shows the amount row and the pay button. */
    public PayDialog setDetailMode(boolean detail) {
        detailMode = detail;
        rlPayMoney.setVisibility(detail ? View.VISIBLE : View.GONE);
        btnPay.setVisibility(detail ? View.VISIBLE : View.GONE);
        return this;
    }

    public PayDialog setAmountAndDetail(double amount, boolean detail) {
        tvPayMoney.setText(getContext().getString(R.string.pay_dialog_amount, amount));
        return setDetailMode(detail);
    }

    public PayDialog setPayListener(OnPayListener listener) {
        payListener = listener;
        return this;
    }

    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.btn_pay) {
            dismiss();
            payListener.onPay(payType, true);
        } else {
            payType = id == R.id.rb_wx_pay ? WECHAT : ALIPAY;
            rbWxPay.setChecked(payType == WECHAT);
            rbAliPay.setChecked(payType == ALIPAY);
            if (!detailMode) {
                dismiss();
            }
            payListener.onPay(payType, false);
        }
    }
}
