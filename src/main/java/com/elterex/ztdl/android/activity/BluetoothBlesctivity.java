/*
 * Lists nearby Bluetooth LE devices, lets the user filter them by typed text, and opens
 * PreZentActivity for the tapped device. Scanning starts only at the end of a chain that begins in
 * onResume. checkPermissions first makes sure Bluetooth is on, then that fine location is granted.
 * On API 23 and up, onPermissionGranted also requires GPS to be on. Each path then posts
 * MSG_REQUEST_LOCATION_SUCCESSS to handler, and handleMessage calls startScan. The scan callback
 * clears the adapter when a scan starts and adds each device as it is found.
 */
package com.elterex.ztdl.android.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.adapter.BluetoohBleListAdapter;
import com.elterex.ztdl.android.views.AlertDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class BluetoothBlesctivity extends BaseActivity implements Handler.Callback {
    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.recyclerview_ble)
    RecyclerView recyclerviewBle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    //定义标签设置 内容输入框
    @BindView(R.id.search_tag_input_edit)
    EditText search_tag_input_edit;


    /**
     * Created during construction on the main thread, so its messages reach handleMessage on the
     * main looper. The permission and GPS paths post here to start a scan.
     */
    private Handler handler = new Handler(this);
    /**
     * Created in initView. The scan callbacks, the item click and the text filter all use it, so
     * initView must run before scanning or ChangeListener.
     */
    private BluetoohBleListAdapter adapter;


    @Override
    public String getLogTag() {
        return BluetoothBlesctivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_ble);
        ButterKnife.bind(this);
        // initView must follow ButterKnife.bind, because it uses the bound tvTitle and
        // recyclerviewBle.
        initView();
        // The manager is set up with the application context rather than the activity. Its
        // reconnect and connect-timeout settings are applied once here, before any scan.
        BleManager.a().init(getApplication());
        BleManager.a().enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(20000L)
                .a(5000);

        //筛选 监听器
        ChangeListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. Returning from the Bluetooth-enable dialog or a settings screen
        // therefore re-runs the whole check chain and can start a new scan.
        checkPermissions();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BleManager.a().k();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanCallback = null;
        BleManager.a().n();
        BleManager.a().o();
    }

    private void initView() {
        tvTitle.setText("附件的设备");

        adapter = new BluetoohBleListAdapter(this);
        recyclerviewBle.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewBle.setAdapter(adapter);

        // The position is looked up in the adapter. The device goes to PreZentActivity both as
        // "uid" and as the whole BleDevice under "ble".
        adapter.setClickListener(new BluetoohBleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(BluetoothBlesctivity.this, PreZentActivity.class);
                BleDevice ble = BluetoothBlesctivity.this.adapter.getItem(position);
                intent.putExtra("uid", ble.d());
                intent.putExtra("ble", ble);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * One callback object is reused for every scan started by startScan. onDestroy clears the
     * reference.
     */
    private BleScanCallback scanCallback = new BleScanCallback() {
        @Override
        public void onScanStarted(boolean success) {
            // startScan 之后调用，表明是否开始成功
            Logger.t(getLogTag()).d("onScanStarted");
            // The list is emptied at each scan start, so it shows only devices from the current
            // scan.
            adapter.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void a(BleDevice bleDevice) {
            // This override only adds logging around the base behaviour.
            super.a(bleDevice);
            Logger.t(getLogTag()).d("onLeScan");
        }

        @Override
        public void c(BleDevice bleDevice) {
            // 有扫描结果时回调，扫描到的蓝牙标签在这里一个一个加入列表
            Logger.t(getLogTag()).d("onScanning");
            adapter.addDevice(bleDevice);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            // 扫描结束，返回扫描结果
            Logger.t(getLogTag()).d("onScanFinished");
        }
    };

    private void startScan() {
        Logger.t(getLogTag()).d("startScan");
        BleManager.a().scan(scanCallback);
    }

    /* 权限检查  */
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    /**
     * Code 2 is used for launching the app-details settings screen; the runtime request goes
     * through RxPermissions. onActivityResult has no case for 2, so after the settings screen the
     * checks resume only through onResume.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;
    private static final int REQUEST_CODE_OPEN_BT = 3;

    /**
     * For the location request code, each permission the user granted is passed to
     * onPermissionGranted. Denied entries are skipped here; the denial dialog comes from the
     * RxPermissions path instead.
     */
    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_LOCATION:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            onPermissionGranted(permissions[i]);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 检查蓝牙开关和定位权限
     */
    private void checkPermissions() {
        // If Bluetooth is off, the method asks the system to enable it and stops. The permission
        // checks run again in onResume once that dialog closes.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_CODE_OPEN_BT);
            return;
        }
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION};

        List<String> permissionDeniedList = new ArrayList<>();
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                // A permission that is already granted goes straight on toward the GPS check and
                // the scan.
                onPermissionGranted(permission);
            } else {
                permissionDeniedList.add(permission);
            }
        }
        if (!permissionDeniedList.isEmpty()) {
            String[] deniedPermissions = permissionDeniedList.toArray(new String[permissionDeniedList.size()]);
            // Only the missing permissions are requested, once. The lambda passes its Boolean to
            // onPermissionResult, which either goes on to the GPS check or shows the denial dialog.
            final BluetoothBlesctivity activity = BluetoothBlesctivity.this;
            new RxPermissions(this)
                    .b(deniedPermissions)
                    .subscribe(granted -> activity.onPermissionResult(granted));
        }
    }


    /**
     * true goes on to the GPS check and the scan. false offers the settings dialog. Either way
     * the rest of the flow runs on the main thread.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            onPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            showPermissionDeniedDialog();
        }
    }


    /**
     * Cancel closes the activity. The positive button opens this app's system settings page so the
     * user can grant location by hand.
     */
    private void showPermissionDeniedDialog() {
        final BluetoothBlesctivity activity = BluetoothBlesctivity.this;
        AlertDialog alertDialog = new AlertDialog(this).createDefaultLayout();
        alertDialog.setTitle("去设置界面开启权限?");
        alertDialog.setMessage("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
        alertDialog.alignMessageLeft();
        alertDialog.setNegativeButton("取消", v -> activity.onCancelClick(v));
        alertDialog.setPositiveButton("开启权限", v -> activity.onOpenSettingsClick(v));
        alertDialog.show();
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onOpenSettingsClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_PERMISSION_LOCATION);
    }

    /**
     * Only ACCESS_FINE_LOCATION is handled. On API 23 and up with GPS off, a dialog that cannot be
     * cancelled forces a choice: leave the activity, or open location settings with code 1. Below
     * API 23, or with GPS already on, the scan message is posted at once.
     */
    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isGpsEnabled()) {
                    new android.app.AlertDialog.Builder(this)
                            .setTitle(R.string.notifyTitle)
                            .setMessage(R.string.gpsNotifyMsg)
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                            .setPositiveButton(R.string.setting,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                                        }
                                    })
                            .setCancelable(false)
                            .show();
                } else {
                    handler.sendEmptyMessage(MSG_REQUEST_LOCATION_SUCCESSS);
                }
                break;
        }
    }

    /**
     * 检查GPS是否打开
     */
    private boolean isGpsEnabled() {
        // A missing LocationManager counts as GPS off, which leads back to the GPS dialog instead
        // of a scan.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_OPEN_GPS:
                // After location settings, a scan is posted only if GPS is now on. Otherwise
                // nothing happens here, and the next onResume check raises the dialog again.
                if (isGpsEnabled()) {
                    handler.sendEmptyMessage(MSG_REQUEST_LOCATION_SUCCESSS);
                }
                break;

            case REQUEST_CODE_OPEN_BT:
                // Success is only logged here; the scan is triggered by the onResume that follows.
                // Refusing to enable Bluetooth closes the activity.
                if (resultCode == RESULT_OK) {
                    Logger.t(getLogTag()).i("open bluetooth successful");

                } else {
                    Logger.t(getLogTag()).i("open bluetooth reject");

                    finish();
                }
                break;
        }
    }


    /**
     * Message code used only to tell this message apart in handleMessage.
     */
    private static final int MSG_REQUEST_LOCATION_SUCCESSS = 0x300;


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REQUEST_LOCATION_SUCCESSS:
                startScan();
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well. For a plain Handler,
        // that does nothing more.
        return false;
    }



    // 输入内容时筛选设备列表
    public void ChangeListener (){
        // Every change hands the whole current text to the adapter's Filter, which filters
        // asynchronously. Clearing the field passes an empty string.
        search_tag_input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
