/*
 * Loads the signed-in user's profile from the server once, shows it, and sends back edits of
 * nickname, email and gender. A new head picture is chosen through the gallery picker; that result
 * is uploaded on its own under a loading overlay and shown when the server answers. All three
 * requests read the stored session first and give up quietly without one. All three route failures
 * through handleFailure, which turns session errors into a return to login.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.BaseResponseBean;
import com.elterex.ztdl.android.bean.PersonalInfoResponse;
import com.elterex.ztdl.android.bean.PicturesResponse;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.HudUtil;

import java.util.List;

/**
 * The user's profile: shows phone, nickname, email, gender and head picture; saves the editable
 * fields and uploads a head picture picked from the gallery.
 */
public class PersonalInfoActivity extends BaseActivity {

    /** Request code of the picture selector, as in RepairActivity. */
    private static final int REQUEST_PICK_HEAD = 188;

    /**
     * Views are looked up once in onCreate; the server's values fill them only after
     * requestPersonalInfo succeeds.
     */
    private ImageView ivHead;
    private TextView tvPhone;
    private EditText editNickname;
    private EditText editEmail;
    private RadioButton rbMale;
    private RadioButton rbFemale;
    /**
     * Set by each upload and used by that upload's callbacks.
     */
    private KProgressHUD loadingHud;

    /** -1 until the server sends one; 0 female, 1 male. */
    private int gender = -1;

    @Override
    public String getLogTag() {
        return "PersonalInfoActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ((TextView) findViewById(R.id.tv_title)).setText("个人信息");
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        editNickname = (EditText) findViewById(R.id.edit_nickname);
        editEmail = (EditText) findViewById(R.id.edit_email);
        rbMale = (RadioButton) findViewById(R.id.rb_male);
        rbFemale = (RadioButton) findViewById(R.id.rb_female);

        // One listener handles back, head picture and save, dispatched on view id. The head
        // picture opens the picker with the request code that onActivityResult checks.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.iv_head:
                        PictureSelector.openGallery(PersonalInfoActivity.this, 1, REQUEST_PICK_HEAD);
                        break;
                    case R.id.btn_save:
                        savePersonalInfo();
                        break;
                }
            }
        };
        findViewById(R.id.iv_back).setOnClickListener(listener);
        ivHead.setOnClickListener(listener);
        findViewById(R.id.btn_save).setOnClickListener(listener);

        // Loaded once here, not on resume, so returning from the gallery keeps unsaved edits.
        requestPersonalInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions are needed: a cancelled pick, another request code, or a missing
        // intent is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_HEAD && data != null) {
            // An empty selection uploads nothing, and only the first picked item is considered.
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            // Only a compressed copy is uploaded, as RepairActivity does.
            if (!medias.isEmpty() && medias.get(0).i()) {
                uploadHeadPicture(medias.get(0).c());
            }
        }
    }

    private void requestPersonalInfo() {
        Logger.t(getLogTag()).i("requestPersonalInfo");
        String session = PrefsUtil.getString(this, "3rdsession", "");
        // With no session, nothing is requested and the fields stay empty.
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        ApiRequests.getPersonalInfo(session, new BaseObserver<PersonalInfoResponse>() {
            @Override
            public void onSuccess(PersonalInfoResponse model) {
                Logger.t(getLogTag()).i("requestPersonalInfo onSuccess model = " + model);
                // Fills the form from the response's data object, which must be present on
                // success.
                showPersonalInfo(model.data);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("requestPersonalInfo onFailure  errno = " + errno + "; msg = " + msg);
                handleFailure(errno, msg);
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("requestPersonalInfo onFinish");
            }
        });
    }

    private void showPersonalInfo(PersonalInfoResponse.PersonalInfoData info) {
        // Server values replace anything typed so far. A gender other than 0 or 1 leaves both
        // buttons unchecked.
        tvPhone.setText(info.phone);
        editNickname.setText(info.nickname);
        editEmail.setText(info.email);
        // Kept so save can send the loaded gender back when no button is checked. For example, if
        // the load never succeeded and nothing is checked, save sends -1.
        gender = info.gender;
        rbMale.setChecked(gender == 1);
        rbFemale.setChecked(gender == 0);
        // Glide is skipped for an empty URL, so the image view keeps what it showed before.
        if (!TextUtils.isEmpty(info.avatarurl)) {
            Glide.with(this).load(info.avatarurl).into(ivHead);
        }
    }

    private void savePersonalInfo() {
        Logger.t(getLogTag()).i("savePersonalInfo");
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        // Both text fields are trimmed, and empty values are sent as they are, with no local
        // check.
        String nickname = editNickname.getText().toString().trim();
        String email = editEmail.getText().toString().trim();
        // With neither button checked the gender goes back as loaded.
        int sex = rbMale.isChecked() ? 1 : rbFemale.isChecked() ? 0 : gender;

        ApiRequests.modifyPersonalInfo(session, email, nickname, sex, new BaseObserver<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean model) {
                Logger.t(getLogTag()).i("modifyPersonalInfo onSuccess model = " + model);
                ToastUtil.getInstance().show("保存成功");
                // Closing on success means a further edit needs the screen reopened, which reloads
                // the profile from the server.
                finish();
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("modifyPersonalInfo onFailure  errno = " + errno + "; msg = " + msg);
                handleFailure(errno, msg);
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("modifyPersonalInfo onFinish");
            }
        });
    }

    /**
     * path comes from the first picked item in onActivityResult. The upload does not wait for save
     * and does not send the text fields.
     */
    private void uploadHeadPicture(String path) {
        Logger.t(getLogTag()).i("uploadHeadPicture path = " + path);
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        // Made before the request, so both callbacks can reach it.
        loadingHud = HudUtil.createHud(this);
        ApiRequests.uploadPicture(session, path, new BaseObserver<PicturesResponse>() {
            @Override
            public void onSuccess(PicturesResponse model) {
                Logger.t(getLogTag()).i("uploadHeadPicture onSuccess model = " + model);
                loadingHud.c();
                ToastUtil.getInstance().show("头像上传成功");
                // Shows the URL the server returns rather than the local file, so the picture
                // shown is the one the server holds.
                Glide.with(PersonalInfoActivity.this).load(model.data.avatarurl).into(ivHead);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("uploadHeadPicture onFailure  errno = " + errno + "; msg = " + msg);
                // The overlay is handled before handleFailure, which may finish the screen.
                loadingHud.c();
                handleFailure(errno, msg);
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("uploadHeadPicture onFinish");
            }
        });
    }

    /**
     * 10000 and 10001 mean the session is no longer valid: drop it and go to login; any other
     * error is shown.
     */
    private void handleFailure(int errno, String msg) {
        // Used by all three requests here, so a session error on any of them ends this screen.
        if (errno == 10000 || errno == 10001) {
            PrefsUtil.remove(this, "3rdsession");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Other errors leave the screen open with the entered values, so the user can retry.
            ToastUtil.getInstance().show("errno = " + errno + "; msg = " + msg);
        }
    }
}
