/*
 * Collects a name and an ID-card number, checks them locally, and sends them with the stored login
 * session for identity verification. Submit stops early with a toast on an empty name or on an ID
 * number that ValidateUtil rejects. It stops silently when no session is stored. A server success
 * closes the screen with a toast, while a session error clears the session and opens login
 * instead.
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
import com.elterex.ztdl.android.bean.Base;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.util.ValidateUtil;

/**
 * Identity check with name and ID number; closes itself once the server accepts them.
 */
public class AuthActivity extends BaseActivity {

    /**
     * Both fields are read fresh and trimmed on each submit.
     */
    private EditText editName;
    private EditText editIdcard;

    @Override
    public String getLogTag() {
        return "AuthActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        ((TextView) findViewById(R.id.tv_title)).setText("身份认证");
        editName = (EditText) findViewById(R.id.edit_name);
        editIdcard = (EditText) findViewById(R.id.edit_idcard);

        // One shared listener handles back and submit, dispatched on view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.btn_submit:
                        submit();
                        break;
                }
            }
        };
        findViewById(R.id.iv_back).setOnClickListener(listener);
        findViewById(R.id.btn_submit).setOnClickListener(listener);
    }

    private void submit() {
        Logger.t(getLogTag()).i("submit");
        // Read on each submit, so a session cleared elsewhere is noticed; an empty value counts as
        // logged out.
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        String name = editName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.getInstance().show("姓名不能为空");
            return;
        }
        String idcard = editIdcard.getText().toString().trim();
        // Only the trimmed value is validated and sent, so spaces typed around the number are
        // dropped.
        if (!ValidateUtil.isIdCard(idcard)) {
            ToastUtil.getInstance().show("请输入正确的身份证号");
            return;
        }

        ApiRequests.authenticate(session, name, idcard, new BaseObserver<Base>() {
            @Override
            public void onSuccess(Base model) {
                Logger.t(getLogTag()).i("authenticate onSuccess model = " + model);
                ToastUtil.getInstance().show("认证成功");
                // Unlike adding a member, no result code is set; the caller only sees this screen
                // close.
                finish();
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("authenticate onFailure  errno = " + errno + "; msg = " + msg);
                // 10000 and 10001 mean the session is no longer valid
                if (errno == 10000 || errno == 10001) {
                    // The session goes first, so the login screen and any later request find none.
                    PrefsUtil.remove(AuthActivity.this, "3rdsession");
                    Intent intent = new Intent(AuthActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Other errors show the raw code and message from the server and leave the
                    // form as typed.
                    ToastUtil.getInstance().show("errno = " + errno + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("authenticate onFinish");
            }
        });
    }
}
