/*
 * Runs the phone-number login screen. If a saved session token exists, it goes straight to
 * MainActivity. Otherwise it binds the views, requests runtime permissions and, once they are
 * granted, gets one GCJ-02 location fix from the Tencent location SDK, storing it in gcj02Location
 * and, converted to WGS84, in static fields of MyApplication. Clicks reach onViewClicked, which
 * either requests a verification code for the entered phone (starting a 60-second countdown on the
 * button) or validates the form and logs in with the GCJ-02 coordinates. A successful login saves
 * the session and protocol URLs in preferences and replaces this screen with MainActivity, and
 * login is refused while no location has arrived.
 */
package com.elterex.ztdl.android.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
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
import com.elterex.ztdl.android.app.MyApplication;
import com.elterex.ztdl.android.bean.Base;
import com.elterex.ztdl.android.bean.IndexBean;
import com.elterex.ztdl.android.util.CoordinateConverter;
import com.elterex.ztdl.android.util.PhoneValidator;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.AlertDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.LatLng;
import com.zaaach.citypicker.model.LocatedCity;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements TencentLocationListener {


    /**
     * Countdown that locks the get-code button; it stays null when onCreate takes the redirect
     * branch, hence the null check in onDestroy.
     */
    private ValidateCodeTimer validateCodeTimer;
    /**
     * Created in locate() only after the permission subscriber receives true, so it is null until
     * then.
     */
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    /**
     * Set either from the last known location or from the first successful callback; login()
     * refuses to proceed while it is null.
     */
    private LatLng gcj02Location;//gcj02坐标系的经纬度
    private LatLng wgs84Location;//WGS84经纬度



    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.edit_phone_number)
    EditText editPhoneNumber;
    @BindView(R.id.edit_validate_code)
    EditText editValidateCode;
    @BindView(R.id.tv_get_validate_code)
    TextView tvGetValidateCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // A non-empty "3rdsession" value counts as an active session and skips this screen;
        // login() writes this same key on success.
        String token = PrefsUtil.getString(this, "3rdsession", "");
        if (!TextUtils.isEmpty(token)) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        } else {
            // Binding happens only in this branch, so the view fields stay null when the activity
            // redirects.
            ButterKnife.bind(this);
            ivBack.setVisibility(View.GONE);
            tvTitle.setText("");

            // 60000 ms in total with 1000 ms ticks gives about sixty visible steps on the get-code
            // button.
            validateCodeTimer = new ValidateCodeTimer(60*1000, 1000);
            applyPermissions();
        }
    }

    private void applyPermissions() {
        Logger.t(getLogTag()).i("applyPermissions");
        // The subscriber receives a single boolean: true leads to locate(), false to a dialog
        // offering to exit or to open the app's settings page.
        new RxPermissions(this)
                .b(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        locate();
                    } else {
                        showPermissionDialog();
                    }
                });
    }

    private void showPermissionDialog() {
        AlertDialog dialog = new AlertDialog(this).createDefaultLayout();
        dialog.setTitle("去设置界面开启权限?");
        dialog.setMessage("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
        dialog.alignMessageLeft();
        dialog.setNegativeButton("", (view) -> onExitClicked(view));
        dialog.setPositiveButton("", (view) -> openAppSettings(view));
        dialog.show();
    }

    private void onExitClicked(View view) {
        finish();
    }

    private void openAppSettings(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 1000 is matched in onActivityResult, so returning from the settings page
        // asks for the permissions again.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1000:
                // Runs on every return from settings, so the dialog keeps reappearing until the
                // subscriber receives true or the user chooses exit.
                applyPermissions();
                break;
        }
    }

    private void locate() {
        Logger.t(getLogTag()).i("getLocation");

        locationManager = TencentLocationManager.getInstance(this);
        // The coordinate type is set before any fix is read, which is why results are stored as
        // gcj02Location and converted separately to WGS84.
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);

        long duration = 60 * 1000;//毫秒
        TencentLocation lastLocation = locationManager.getLastKnownLocation();
        // With a cached fix no listener is registered at all; only when none exists are updates
        // requested every 60000 ms, at request level 3, with cached results allowed.
        if (lastLocation == null) {
            locationRequest = TencentLocationRequest.create();
            locationRequest.setInterval(duration);
            locationRequest.setRequestLevel(3);
            locationRequest.setAllowCache(true);
            startLocationUpdates();
        } else {
            Logger.t(getLogTag()).i("LastKnownLocation is " + lastLocation);
            gcj02Location = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            Logger.t(getLogTag()).i("" + gcj02Location);
            MyApplication.gcj02LatLng = gcj02Location;
            // Index 0 of the returned array is used as latitude and index 1 as longitude, matching
            // the LatLng constructor order.
            double[] wgs84LatLng = CoordinateConverter.gcj02ToWgs84(lastLocation.getLatitude(), lastLocation.getLongitude());
            wgs84Location = new LatLng(wgs84LatLng[0], wgs84LatLng[1]);
            Logger.t(getLogTag()).i("" + wgs84Location);
            MyApplication.wgs84LatLng = wgs84Location;
        }
    }

    /**
     * 开始定位
     */
    private void startLocationUpdates() {
        Logger.t(getLogTag()).i("requestLocationUpdates");
        // The returned code only selects a log message; codes other than 0 to 3 log nothing, and
        // no error reaches the user.
        int error = locationManager.requestLocationUpdates(locationRequest, this);
        switch (error) {
            case 1:
                Logger.t("location").d("设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                Logger.t("location").d("manifest 中配置的 key 不正确");
                break;
            case 3:
                Logger.t("location").d("自动加载libtencentloc.so失败");
                break;
            case 0:
                Logger.t("location").d("成功注册监听器");
                break;
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int requestLevel, String s) {
        Logger.t(getLogTag()).i("onLocationChanged arg0 = " + tencentLocation);
        // The second argument is compared with ERROR_OK, so it acts as the error code here; any
        // other value leaves the listener registered to wait for a later callback.
        if (requestLevel == TencentLocation.ERROR_OK) {
            //获取城市
            String city = tencentLocation.getCity();
            if(city != null) {
                if(city.indexOf("") !=-1){
                    city=city.substring(0,city.indexOf(""));
                }
                // The city is stored only when the SDK reports one, while the coordinates below
                // are stored either way.
                MyApplication.locatedCity = new LocatedCity(city, tencentLocation.getProvider(), tencentLocation.getCityCode());
            }

            Logger.t(getLogTag()).i("coordinateType = " + locationManager.getCoordinateType());
            gcj02Location = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            Logger.t(getLogTag()).i("" + gcj02Location);
            MyApplication.gcj02LatLng = gcj02Location;
            double[] wgs84LatLng = CoordinateConverter.gcj02ToWgs84(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            wgs84Location = new LatLng(wgs84LatLng[0], wgs84LatLng[1]);
            Logger.t(getLogTag()).i("" + wgs84Location);
            MyApplication.wgs84LatLng = wgs84Location;
            // Removing updates after the first good fix makes this a one-shot lookup; the stored
            // coordinates are not refreshed afterwards.
            locationManager.removeUpdates(this);
        } else {
            //定位失败
            Logger.t("onLocationChanged").d("location failed:" + s);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        Logger.t(getLogTag()).i("onStatusUpdate");
        String statusText = "";
        switch (status) {
            case 0:
                statusText = "";
                break;
            case 1:
                statusText = "";
                break;
            case 2:
                statusText = "";
                break;
            case 3:
                statusText = "";
                break;
            case 4:
                statusText = "";
                break;
            case 5:
                statusText = "";
                break;
            default:
                break;
        }
        Logger.t("onStatusUpdate").d("location status:" + name + ", " + desc + " " + statusText);
    }

    private void login() {
        Logger.t(getLogTag()).i("requestLogin");

        // Checks run in a fixed order, and each failure shows a toast and returns: empty phone,
        // malformed phone, empty code, unchecked agreement box, then missing location.
        String phoneNumber = editPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.getInstance().show("手机号码不能为空");
            return;
        }
        //检查手机号码是否合规
        boolean valid = PhoneValidator.isPhoneNumber(phoneNumber);
        if (!valid) {
            ToastUtil.getInstance().show("请输入正确的手机号");
            return;
        }

        String validateCode = editValidateCode.getText().toString();
        if (TextUtils.isEmpty(validateCode)) {
            ToastUtil.getInstance().show("验证码不能为空");
            return;
        }

        boolean isProtocol = checkbox.isChecked();
        if (!isProtocol) {
            ToastUtil.getInstance().show("");
            return;
        }

        // onCreate only shows the form when this stored value was empty; whatever value is read
        // here is sent unchanged.
        String token = PrefsUtil.getString(this, "3rdsession", "");

        //检查位置信息是否获取到
        if (gcj02Location == null) {
            ToastUtil.getInstance().show("没有获取到地理位置，无法登录！");
            return;
        }
        // Latitude comes before longitude, and both are taken from the GCJ-02 fix rather than the
        // WGS84 one.
        String location = "" + gcj02Location.getLatitude() + "" + gcj02Location.getLongitude();
        Logger.t(getLogTag()).i("" + location);

        ApiRequests.login(token,phoneNumber, validateCode,location, new BaseObserver<IndexBean>() {
            @Override
            public void onSuccess(IndexBean model) {
                Logger.t(LoginActivity.this.getLogTag()).i("login onSuccess model =  " + model.toString());
                // The session is written under the key onCreate checks, so the next launch skips
                // this screen.
                PrefsUtil.putString(LoginActivity.this, "3rdsession", model.data.session);
                //协议访问地址，本地持久化，便于其他页面使用
                PrefsUtil.putString(LoginActivity.this, "user_protocol", model.data.helpinfo.user_protocol);
                PrefsUtil.putString(LoginActivity.this, "charge_protocol", model.data.helpinfo.charge_protocol);
                PrefsUtil.putString(LoginActivity.this, "deposit_protocol", model.data.helpinfo.deposit_protocol);
                PrefsUtil.putString(LoginActivity.this, "insurance_protocol", model.data.helpinfo.insurance_protocol);

                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the login screen from the back stack, so Back from
                // MainActivity does not return here.
                finish();
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(LoginActivity.this.getLogTag()).i("login onFailure  errno = " + errno + "; msg =  " + msg);
                // The server's error number and message are shown to the user verbatim.
                ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void requestValidateCode() {
        Logger.t(getLogTag()).i("getValidateCode");
        String phoneNumber = editPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.getInstance().show("手机号码不能为空");
            return;
        }
        boolean vaild = PhoneValidator.isPhoneNumber(phoneNumber);
        if (!vaild) {
            ToastUtil.getInstance().show("请输入正确的手机号");
            return;
        }
        // The countdown starts before the request is sent and is never cancelled on failure, so
        // the button stays locked for the full minute either way.
        validateCodeTimer.start();
        ApiRequests.getValidateCode(phoneNumber, new BaseObserver<Base>() {
            @Override
            public void onSuccess(Base model) {
                Logger.t(LoginActivity.this.getLogTag()).i("getValidateCode onSuccess ");
            }

            @Override
            public void onFailure(int errno, String msg) {
                // Failure is only logged; nothing is shown to the user, and the countdown keeps
                // running.
                Logger.t(LoginActivity.this.getLogTag()).i("getValidateCode onFailure errno = " + errno + ";  msg = " + msg);
            }
            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are null when onCreate took the redirect branch, and locationManager is also
        // null if permissions were never granted.
        if (validateCodeTimer != null) {
            validateCodeTimer.cancel();//倒计时停止
        }
        if (locationManager != null) {
            // Unregisters the listener when no successful fix arrived to remove it earlier.
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public String getLogTag() {
        return "LoginActivity";
    }

    @OnClick({R.id.iv_back, R.id.tv_get_validate_code, R.id.tv_login, R.id.tv_user_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_validate_code:
                Logger.t(getLogTag()).i("tv_get_validate_code");
                requestValidateCode();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_user_protocol:
                // Defaults to null when no login has stored the URL yet, in which case
                // ProtocolActivity receives a null "url" extra.
                String url = PrefsUtil.getString(this, "user_protocol", null);
                Intent intent = new Intent(this, ProtocolActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
    }

    /**
     * An inner class so it can reach tvGetValidateCode, so it must only run after ButterKnife.bind
     * has set that field.
     */
    class ValidateCodeTimer extends CountDownTimer {

        public ValidateCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clicks are disabled on every tick, including the first one right after start(); with
            // 59400 ms left, integer division shows 59.
            tvGetValidateCode.setClickable(false);
            tvGetValidateCode.setText((millisUntilFinished / 1000) + "");
        }

        @Override
        public void onFinish() {
            tvGetValidateCode.setText("");
            // Restoring clickability after the full countdown lets the user request a new code.
            tvGetValidateCode.setClickable(true);
        }
    }
}
