/*
 * Lets the user record a battery swap by entering or scanning the old and new battery codes plus a
 * required reason, then sends a change request to the server. Each scan button opens
 * ScalingScannerActivity under its own request code, and onActivityResult writes the returned uid
 * into the matching text box. Submitting first requires a reason, then submitChange checks the
 * stored session and both codes before calling ApiRequests.changeBattery. On success the activity
 * closes. For two specific error codes the session is dropped and the login screen opens; any
 * other error is shown as a toast.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.BaseResponseBean;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.AlertDialog;

public class ChangeBatteryActivity extends BaseActivity {

    /**
     * Matches the dialog button's click callback; the clicked view is not used, it only closes the
     * dialog.
     */
    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_new_battery_code)
    EditText editNewBatteryCode;
    @BindView(R.id.tv_new_scan)
    TextView tvNewScan;
    @BindView(R.id.edit_old_battery_code)
    EditText editOldBatteryCode;
    @BindView(R.id.tv_old_scan)
    TextView tvOldScan;
    @BindView(R.id.tv_submit_change)
    TextView tvSubmitChange;
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Filled only from scanner results. Submission reads the two text boxes instead, so a code
     * typed or edited by hand after a scan is what gets sent.
     */
    private String oldBatteryUid = "";//旧电池uid
    private String newBatteryUid = "";//新电池uid

    /**
     * Single handler for the back, two scan and submit views, chosen by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_new_scan, R.id.tv_old_scan, R.id.tv_submit_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_new_scan:
                //新电池扫码
                Intent newScanIntent = new Intent(ChangeBatteryActivity.this, ScalingScannerActivity.class);
                newScanIntent.putExtra("return", true);
                // 0x101 marks the new-battery scan; onActivityResult must test the same value to
                // put the result in the new-battery box.
                startActivityForResult(newScanIntent, 0x101);
                break;
            case R.id.tv_old_scan:
                //旧电池扫码
                Intent oldScanIntent = new Intent(ChangeBatteryActivity.this, ScalingScannerActivity.class);
                oldScanIntent.putExtra("return", true);
                // 0x100 marks the old-battery scan, the counterpart of 0x101 above.
                startActivityForResult(oldScanIntent, 0x100);
                break;
            case R.id.tv_submit_change:
                // The reason is the only field checked here, with a dialog, and nothing is
                // submitted while it is empty. Empty battery codes are rejected later in
                // submitChange and are only logged, with no message to the user.
                if (TextUtils.isEmpty(reason_change.getText())) {
                    AlertDialog dialog = new AlertDialog(this).createDefaultLayout();
                    dialog.setMessage((CharSequence) "请输入电池更换原因");
                    dialog.setPositiveButton("确定", v -> dismissDialog(dialog, v));
                    dialog.show();
                    return;
                }
                //提交更改
                submitChange(editOldBatteryCode.getText().toString(), editNewBatteryCode.getText().toString(), reason_change.getText().toString());
                break;
        }
    }

    /**
     * Bound like the other views even though it is declared after the click handler; it must stay
     * non-null before the submit button is usable.
     */
    @BindView(R.id.reason_change)
    EditText reason_change;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_battery);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // every @BindView field is null before this call.
        ButterKnife.bind(this);
        tvTitle.setText("电池更换");
        SpannableString spannableString = new SpannableString("请输入更换电池的原因（最多输入100字）");
        // The span covers the whole hint (0 to length) and sets it to 14 dp, since the true flag
        // means density-independent units.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wrapping in SpannedString keeps the size span when it becomes the hint.
        reason_change.setHint(new SpannedString(spannableString));
        reason_change.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Together with the multi-line flag, these two calls let a long reason wrap onto new lines
        // instead of scrolling sideways on one line.
        reason_change.setSingleLine(false);
        reason_change.setHorizontallyScrolling(false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a resultCode check; a missing intent (e.g. a cancelled scan) is
        // ignored.
        if (data == null) {
            return;
        }
        // Both ifs are checked in turn, but each request code matches at most one of them, so only
        // one box is updated per result.
        if (requestCode == 0x100) {
            oldBatteryUid = data.getStringExtra("uid");
            editOldBatteryCode.setText(oldBatteryUid);
        }
        if (requestCode == 0x101) {
            newBatteryUid = data.getStringExtra("uid");
            editNewBatteryCode.setText(newBatteryUid);
        }
    }

    /**
     * Takes the raw text box contents. It stops silently, logging only, when the session token or
     * either code is empty; otherwise it issues one asynchronous request whose outcome arrives in
     * the observer below.
     */
    private void submitChange(String originalBatteryId, String newBatteryId, String reason) {
        Logger.t(getLogTag()).i("finishOrder");

        //token
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        //设备uid
        if (TextUtils.isEmpty(originalBatteryId)) {
            Logger.t(getLogTag()).d("oldUid is null");
            return;
        }
        if (TextUtils.isEmpty(newBatteryId)) {
            Logger.t(getLogTag()).d("newUid is null");
            return;
        }
        // The reason is passed as given; it is only known to be non-empty because onViewClicked
        // checked it before calling here.
        ApiRequests.changeBattery(session, originalBatteryId, newBatteryId, reason, new BaseObserver<BaseResponseBean>() {

            @Override
            public void onSuccess(BaseResponseBean model) {
                Logger.t(ChangeBatteryActivity.this.getLogTag()).i("changeBattery model = " + model.toString());
                ToastUtil.getInstance().show("操作成功");
                // Clears both codes before finish() closes the screen.
                editOldBatteryCode.setText("");
                editNewBatteryCode.setText("");
                finish();
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(ChangeBatteryActivity.this.getLogTag()).i("changeBattery onFailure errno = " + errno + "; msg = " + msg);
                // Only these two codes log the user out. The stored session is removed so the next
                // submit cannot reuse it, then login opens and this screen closes.
                if (10000 == errno || 10001 == errno) {
                    PrefsUtil.remove(ChangeBatteryActivity.this, "3rdsession");
                    Intent intent = new Intent(ChangeBatteryActivity.this, LoginActivity.class);
                    startActivity(intent);

                    finish();
                } else {
                    // Any other failure shows the raw error number and server message to the user,
                    // and the screen stays open so they can retry.
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                }

            }

            @Override
            public void onFinish() {
                Logger.t(ChangeBatteryActivity.this.getLogTag()).i("changeBattery onFinish ");
            }
        });
    }

    @Override
    public String getLogTag() {
        // Used as the Logger tag for every log line in this class.
        return "ChangeBatteryActivity";
    }
}
