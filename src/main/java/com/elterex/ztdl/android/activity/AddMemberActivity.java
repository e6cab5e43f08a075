/*
 * Adds a member to a group, identified by the "siteid" extra, using the phone number typed in. The
 * add button reads the stored login session and the trimmed phone field, checks both locally, and
 * only then calls the server. On success it returns RESULT_OK to the caller and closes; a session
 * error instead clears the stored session and moves to login.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.BaseResponseBean;
import com.elterex.ztdl.android.util.PhoneValidator;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;

/**
 * Adds a member, given by phone number, to the group of the "siteid" extra.
 */
public class AddMemberActivity extends BaseActivity {

    private EditText editPhone;
    /**
     * Read once in onCreate and sent unchanged with each request; a missing extra leaves it null.
     */
    private String siteid;

    @Override
    public String getLogTag() {
        return "AddMemberActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        ((TextView) findViewById(R.id.tv_title)).setText("添加成员");
        editPhone = (EditText) findViewById(R.id.edit_phone);
        siteid = getIntent().getStringExtra("siteid");

        // One listener serves both buttons and tells them apart by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.btn_add:
                        addMember();
                        break;
                }
            }
        };
        findViewById(R.id.iv_back).setOnClickListener(listener);
        findViewById(R.id.btn_add).setOnClickListener(listener);
    }

    /**
     * Without a stored session it stops silently, with only a debug log and no message to the
     * user.
     */
    private void addMember() {
        Logger.t(getLogTag()).i("addMember siteid = " + siteid);
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        // Trimmed before validation and before sending, so spaces typed around the number neither
        // fail the check nor reach the server.
        String phone = editPhone.getText().toString().trim();
        if (!PhoneValidator.isPhoneNumber(phone)) {
            ToastUtil.getInstance().show("请输入正确的手机号");
            return;
        }

        ApiRequests.addMember(session, phone, siteid, new BaseObserver<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean model) {
                Logger.t(getLogTag()).i("addMember onSuccess model = " + model);
                ToastUtil.getInstance().show("添加成功");
                // RESULT_OK lets a screen that opened this one for a result know that a member was
                // added.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("addMember onFailure  errno = " + errno + "; msg = " + msg);
                // 10000 and 10001 mean the session is no longer valid
                if (errno == 10000 || errno == 10001) {
                    // The session is removed before login starts, so the login screen finds none.
                    // finish() drops this screen so that back does not return to it.
                    PrefsUtil.remove(AddMemberActivity.this, "3rdsession");
                    Intent intent = new Intent(AddMemberActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Any other error shows the raw code and the server message, and the screen
                    // stays open for a retry.
                    ToastUtil.getInstance().show("errno = " + errno + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("addMember onFinish");
            }
        });
    }
}
