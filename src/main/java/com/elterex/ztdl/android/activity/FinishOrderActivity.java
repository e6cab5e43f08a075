/*
 * Ends a battery rental order: the operator scans or types a battery code, chooses to refund the
 * deposit or keep it as compensation, and for compensation picks loss or damage, charger and rent
 * options. Checking the compensation option fetches prices from the server, which fill the option
 * labels and set dayLimit. Submitting validates the damage choice, then finishOrder opens a
 * confirmation dialog whose positive button calls submitRefund or submitDepositCompensation. Each
 * request reads the session stored under "3rdsession". On success the screen closes, and on errno
 * 10000 or 10001 the session is cleared and LoginActivity opens.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.BaseResponseBean;
import com.elterex.ztdl.android.bean.GetCompensationPriceResponseBean;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.AlertDialog;

public class FinishOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.monthly_mortgage_radioButton)
    RadioButton monthly_mortgage_radioButton;
    @BindView(R.id.day_mortgage_radioButton)
    RadioButton day_mortgage_radioButton;
    @BindView(R.id.tv_submit_end)
    TextView tvSubmitEnd;
    @BindView(R.id.output_line_damaged_checkBox)
    CheckBox output_line_damaged_checkBox;
    @BindView(R.id.battery_casing_damaged_checkBox)
    CheckBox battery_casing_damaged_checkBox;
    @BindView(R.id.charger_lost_radioButton)
    RadioButton charger_lost_radioButton;
    @BindView(R.id.charger_damaged_radioButton)
    RadioButton charger_damaged_radioButton;
    @BindView(R.id.battery_damage)
    LinearLayout battery_damage;
    @BindView(R.id.linearLayout_tactics)
    LinearLayout linearLayout_tactics;

    private String uid;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.edit_new_battery_code)
    EditText editNewBatteryCode;
    @BindView(R.id.tv_new_scan)
    TextView tvNewScan;
    /**
     * Holds the uid returned by the scanner. Submission reads the edit field instead, so a code
     * typed or changed by hand is what gets sent.
     */
    private String newBatteryUid = null;
    @BindView(R.id.battery_lost_radioButton)
    RadioButton battery_lost_radioButton;
    @BindView(R.id.battery_damage_radioButton)
    RadioButton battery_damage_radioButton;
    @BindView(R.id.deposit_refund_radioButton)
    RadioButton deposit_refund_radioButton;
    @BindView(R.id.deposit_compensation_radioButton)
    RadioButton deposit_compensation_radioButton;
    @BindView(R.id.deposit_radiogroup1)
    RadioGroup deposit_radiogroup1;
    @BindView(R.id.deposit_radiogroup2)
    RadioGroup deposit_radiogroup2;
    @BindView(R.id.deposit_radiogroup3)
    RadioGroup deposit_radiogroup3;
    @BindView(R.id.time_judgment)
    RadioGroup time_judgment;
    /**
     * Letter code of the option last set through selectTactic, or "" after a tap cleared it. One
     * field is shared by every option routed through selectTactic, so the toggle only compares
     * against whichever option was tapped last.
     */
    String selectedTactic;
    /**
     * Copied from CheckownTotalByDay when prices load. The value 1 blocks the per-day option. It
     * stays 0 until a price response arrives, so the per-day option is not blocked before then.
     */
    private int dayLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_order);
        ButterKnife.bind(this);

        tvTitle.setText("结束订单");

        // The order is identified by the "uid" extra passed in by the calling screen.
        uid = getIntent().getStringExtra("uid");
    }

    @OnClick({R.id.battery_damage_radioButton, R.id.day_mortgage_radioButton,
            R.id.battery_lost_radioButton, R.id.deposit_refund_radioButton,
            R.id.charger_lost_radioButton, R.id.charger_damaged_radioButton, R.id.monthly_mortgage_radioButton, R.id.iv_back, R.id.tv_new_scan,R.id.tv_submit_end})
    public void onViewClicked(View view) {
        // Every radio tap goes through selectTactic so a second tap on the same option can clear
        // it, which a plain RadioButton does not do.
        switch (view.getId()) {
            case R.id.battery_lost_radioButton:
                selectTactic(view,"c");
                break;
            case R.id.battery_damage_radioButton:
                selectTactic(view,"d");
                break;
            case R.id.deposit_refund_radioButton:
                selectTactic(view,"a");
                break;
            case R.id.charger_lost_radioButton:
                selectTactic(view,"e");
                break;
            case R.id.charger_damaged_radioButton:
                selectTactic(view,"f");
                break;
            case R.id.monthly_mortgage_radioButton:
                selectTactic(view,"g");
                break;
            case R.id.day_mortgage_radioButton:
                selectTactic(view,"h");
                // The per-day option is first selected, and if the server flagged it as
                // unavailable, the dialog's confirm handler moves the selection to the monthly
                // option.
                if (dayLimit == 1){
                    AlertDialog mAlertDialog = new AlertDialog(this).builder();
                    mAlertDialog.setCancelable(false);
                    mAlertDialog.setCanceledOnTouchOutside(false);
                    mAlertDialog.setMessage("该电池欠费超过15天，无法按日抵扣");
                    mAlertDialog.setPositiveButton("确定", v -> onDayMortgageConfirm(mAlertDialog, v));
                    mAlertDialog.show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_new_scan:
                //跳转扫码页面
                Intent intent = new Intent(this, ScalingScannerActivity.class);
                intent.putExtra("return", true);
                // Request code 256 is matched in onActivityResult. The "return" extra is passed to
                // ScalingScannerActivity along with it.
                startActivityForResult(intent,256);
                break;
            case R.id.tv_submit_end:
                // Choosing battery damage with neither damage box ticked only shows a warning and
                // sends nothing. Every other combination goes on to finishOrder with the current
                // text of the code field.
                if (battery_damage_radioButton.isChecked() && !output_line_damaged_checkBox.isChecked() && !battery_casing_damaged_checkBox.isChecked()){
                    AlertDialog mAlertDialog = new AlertDialog(this).builder();
                    mAlertDialog.setCancelable(false);
                    mAlertDialog.setCanceledOnTouchOutside(false);
                    mAlertDialog.setMessage("请勾选电池损坏类型");
                    mAlertDialog.setPositiveButton("确定", (v) -> dismissWarning(mAlertDialog, v));
                    mAlertDialog.show();
                }else {
                    finishOrder(editNewBatteryCode.getText().toString());
                }
                break;
        }
    }

    private static void dismissWarning(AlertDialog mAlertDialog, View v) {
        mAlertDialog.dismiss();
    }

    /**
     * Runs from the non-cancelable per-day warning. It unchecks the per-day option and checks the
     * monthly one, so the rent-term value sent later is 1 instead of 2.
     */
    private void onDayMortgageConfirm(AlertDialog mAlertDialog, View v) {
        mAlertDialog.dismiss();
        day_mortgage_radioButton.setChecked(false);
        monthly_mortgage_radioButton.setChecked(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data Intent are checked, not resultCode. Any
        // returned data replaces the code field's text.
        if (requestCode == 256 && data != null) {
            newBatteryUid = data.getStringExtra("uid");
            Logger.t(getLogTag()).i("newBatteryUid = " + newBatteryUid);
            editNewBatteryCode.setText(newBatteryUid);
        }
    }

    /**
     * Bound to four buttons. Each case reacts only when its button becomes checked, so unchecking
     * events fall through without changing any view.
     */
    @OnCheckedChanged({R.id.deposit_refund_radioButton, R.id.deposit_compensation_radioButton, R.id.battery_lost_radioButton, R.id.battery_damage_radioButton})
    public void OnCheckedChangeListener(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.deposit_refund_radioButton:
                if (isChecked) {
                    // A refund needs no tactic or damage details, so both sections are hidden.
                    // Their checked states are left as they were.
                    linearLayout_tactics.setVisibility(View.GONE);
                    battery_damage.setVisibility(View.GONE);
                }
                break;
            case R.id.deposit_compensation_radioButton:
                if (isChecked) {
                    linearLayout_tactics.setVisibility(View.VISIBLE);
                    battery_damage.setVisibility(View.VISIBLE);
                    Logger.t(getLogTag()).i("getAllCompensationPrice");
                    String session = PrefsUtil.getString(this, "3rdsession", "");
                    // Prices are requested for whatever is in the code field at the moment
                    // compensation is checked. This may be empty if nothing has been scanned or
                    // typed yet.
                    ApiRequests.getCompensationPrice(session, editNewBatteryCode.getText().toString(), new BaseObserver<GetCompensationPriceResponseBean>() {
                        @Override
                        public void onSuccess(GetCompensationPriceResponseBean model) {
                            Logger.t(getLogTag()).i("getAllCompensationPrice onSuccess model = " + model);
                            showCompensationPrices(model.data);
                        }

                        @Override
                        public void onFailure(int errno, String msg) {
                            Logger.t(getLogTag()).i("GetAllCompensationPrice onFailure  errno = " + errno + "; msg =  " + msg);
                            // These two error codes clear the stored session and send the user to
                            // LoginActivity, finishing this screen. Any other error only shows a
                            // toast with errno and msg.
                            if (errno == 10000 || errno == 10001) {
                                //需要登录
                                PrefsUtil.remove(FinishOrderActivity.this, "3rdsession");
                                Intent intent = new Intent(FinishOrderActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }else {
                                ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                            }
                        }

                        @Override
                        public void onFinish() {
                            Logger.t(getLogTag()).i("GetAllCompensationPrice onFinish ");
                        }
                    });
                }
                break;
            case R.id.battery_lost_radioButton:
                if(isChecked) {
                    battery_damage.setVisibility(View.GONE);
                    // Clearing both damage boxes when the battery is marked lost keeps them out of
                    // the submitted flags, since those flags are read from the boxes directly.
                    output_line_damaged_checkBox.setChecked(false);
                    battery_casing_damaged_checkBox.setChecked(false);
                }
                break;
            case R.id.battery_damage_radioButton:
                if(isChecked) {
                    battery_damage.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns silently, with only a log line, when there is no stored session or the battery code
     * is empty. Nothing is shown to the user in either case.
     */
    private void finishOrder(String newBatteryCode) {
        Logger.t(getLogTag()).i("finishOrder");
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        if (TextUtils.isEmpty(newBatteryCode)) {
            Logger.t(getLogTag()).d("uid is null");
            return;
        }
        // The two deposit checks are independent. If neither option is checked, no dialog appears
        // and nothing is submitted.
        if (deposit_refund_radioButton.isChecked()) {
            AlertDialog mAlertDialog = new AlertDialog(this).builder();
            mAlertDialog.setCancelable(false);
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.setMessage("将退还该电池的押金，请确认是否继续？");
            // The session and code captured here are the ones sent when the user confirms, even if
            // the field changes while the dialog is open.
            mAlertDialog.setPositiveButton("确定", v -> submitRefund(mAlertDialog, session, newBatteryCode, v));
            mAlertDialog.setNegativeButton("取消", (v) -> dismissDialog(mAlertDialog, v));
            mAlertDialog.show();
        }
        if (deposit_compensation_radioButton.isChecked()) {
            AlertDialog mAlertDialog = new AlertDialog(this).builder();
            mAlertDialog.setCancelable(false);
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.setMessage("该电池丢失或损坏，押金将作为赔偿，结束订单后不会退还给用户，请确认是否继续？");
            mAlertDialog.show();
            mAlertDialog.setPositiveButton("确定", v -> submitDepositCompensation(mAlertDialog, session, newBatteryCode, v));
            mAlertDialog.setNegativeButton("取消", (v) -> dismissPrompt(mAlertDialog, v));
            mAlertDialog.show();
        }
    }

    /**
     * Dismisses the confirmation, then sends the session and battery code through
     * ApiRequests.checkBattery. On success it shows a toast, clears the code field and finishes
     * the activity, returning to the previous screen.
     */
    private void submitRefund(AlertDialog mAlertDialog, String session, String newBatteryCode, View v) {
        mAlertDialog.dismiss();
        ApiRequests.checkBattery(session, newBatteryCode, new BaseObserver<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean model) {
                Logger.t(getLogTag()).i("finishOrder model = " + model.toString());
                ToastUtil.getInstance().show("操作成功");
                editNewBatteryCode.setText("");
                //返回上一页面
                finish();
            }

            @Override
            public void onFailure(int errno, String msg) {
                if (errno == 10000 || errno == 10001) {
                    //需要登录
                    PrefsUtil.remove(FinishOrderActivity.this, "3rdsession");
                    Intent intent = new Intent(FinishOrderActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                    // Besides the toast, the server message is shown in a non-cancelable dialog
                    // that stays until the user presses its button.
                    AlertDialog mAlertDialog = new AlertDialog(FinishOrderActivity.this).builder();
                    mAlertDialog.setCancelable(false);
                    mAlertDialog.setMessage(msg);
                    mAlertDialog.setCanceledOnTouchOutside(false);
                    mAlertDialog.setPositiveButton("确定", v -> dismissDialog(mAlertDialog, v));
                    mAlertDialog.show();
                }
            }

            // Shadows the static dismissDialog of the activity inside this observer; both only
            // dismiss the given dialog.
            private void dismissDialog(AlertDialog mAlertDialog, View v) {
                mAlertDialog.dismiss();
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("finishOrder onFinish");
            }
        });
    }

    private static void dismissDialog(AlertDialog mAlertDialog, View v) {
        mAlertDialog.dismiss();
    }

    /**
     * Reads every option into integer flags before dismissing the dialog and sending one
     * compensation request. Example: battery lost, charger damaged and monthly rent checked give
     * batteryStates 1, batteryCircuitDamage 0, batteryShellDamage 0, chargerStates 0,
     * chargerDamage 1, rentTerms 1.
     */
    private void submitDepositCompensation(AlertDialog mAlertDialog, String session, String newBatteryCode, View v) {
        // When reached from finishOrder's compensation dialog, the compensation button is checked,
        // so this is 0. Otherwise it would be -1.
        int batteryDepositTactics = deposit_compensation_radioButton.isChecked() ? 0 : -1;
        int batteryStates = battery_lost_radioButton.isChecked() ? 1 : 0;
        int batteryCircuitDamage = output_line_damaged_checkBox.isChecked() ? 1 : 0;
        int batteryShellDamage = battery_casing_damaged_checkBox.isChecked() ? 1 : 0;
        int chargerStates = charger_lost_radioButton.isChecked() ? 1 : 0;
        int chargerDamage = charger_damaged_radioButton.isChecked() ? 1 : 0;
        // The value is 1 for monthly, 2 for per day and 0 when neither rent option is checked.
        // Monthly is tested first.
        int rentTerms = monthly_mortgage_radioButton.isChecked() ? 1 : (day_mortgage_radioButton.isChecked() ? 2 : 0);
        mAlertDialog.dismiss();
        ApiRequests.submitDepositCompensation(session, newBatteryCode, batteryDepositTactics, batteryStates, batteryCircuitDamage, batteryShellDamage, chargerStates, chargerDamage, rentTerms, new BaseObserver<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean model) {
                Logger.t(getLogTag()).i("depositCompensation model = " + model.toString());
                ToastUtil.getInstance().show("操作成功");
                editNewBatteryCode.setText("");
                //返回上一页面
                finish();
            }

            @Override
            public void onFailure(int errno, String msg) {
                // Failure handling matches submitRefund: the two login codes reset the session and
                // open login, and any other code shows a toast plus a message dialog.
                if (errno == 10000 || errno == 10001) {
                    //需要登录
                    PrefsUtil.remove(FinishOrderActivity.this, "3rdsession");
                    Intent intent = new Intent(FinishOrderActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                    AlertDialog mAlertDialog = new AlertDialog(FinishOrderActivity.this).builder();
                    mAlertDialog.setCancelable(false);
                    mAlertDialog.setMessage(msg);
                    mAlertDialog.setCanceledOnTouchOutside(false);
                    mAlertDialog.setPositiveButton("确定", v -> dismissDialog(mAlertDialog, v));
                    mAlertDialog.show();
                }
            }

            private void dismissDialog(AlertDialog mAlertDialog, View v) {
                mAlertDialog.dismiss();
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("finishOrder onFinish");
            }
        });
    }

    private static void dismissPrompt(AlertDialog mAlertDialog, View v) {
        mAlertDialog.dismiss();
    }

    /**
     * Writes each server price into its option label. For example, battLine 30 yields
     * "电池输出线损坏(30)元". It also stores CheckownTotalByDay into dayLimit, which the per-day click
     * handler checks.
     */
    private void showCompensationPrices(GetCompensationPriceResponseBean.CompensationPriceData data) {
        Logger.t(getLogTag()).i("updateViews");
        output_line_damaged_checkBox.setText("电池输出线损坏(" + data.battLine + ")元");
        battery_casing_damaged_checkBox.setText("电池壳体损坏(" + data.battBox + ")元");
        charger_lost_radioButton.setText("充电器丢失(" + data.chargerLost + ")元");
        charger_damaged_radioButton.setText("充电器损坏(" + data.chargerDamage + ")元");
        monthly_mortgage_radioButton.setText("按月租抵押(" + data.ownTotalByMonth + ")元");
        day_mortgage_radioButton.setText("按天计算抵押(" + data.ownTotalByDay + ")元");
        dayLimit = data.CheckownTotalByDay;
    }

    // Tapping the already selected option clears it; otherwise it becomes the selection
    private void selectTactic(View view,String tactic){
        // After a clear, selectedTactic is "", which matches no code, so the next tap on the same
        // option checks it again.
        if (tactic.equals(selectedTactic)){
            ((RadioButton)(view)).setChecked(false);
            selectedTactic = "";
        }else {
            selectedTactic = tactic;
            ((RadioButton)(view)).setChecked(true);
        }
    }

    /**
     * Used as the Logger tag for every log line written by this activity.
     */
    @Override
    public String getLogTag() {
        return "FinishOrderActivity";
    }

}
