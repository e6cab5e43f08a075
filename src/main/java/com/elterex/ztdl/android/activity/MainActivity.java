/*
 * Hosts three tab pages in one content frame and switches them from a bottom navigation bar,
 * creating each fragment on first use and then hiding or showing it rather than removing it.
 * onCreate binds views, sets the navigation listener, requests phone-state, location and camera
 * permissions and shows the start page chosen by the "index" extra. A denied permission opens a
 * dialog that either finishes the activity or opens the app's system settings, and coming back
 * from settings requests the permissions again.
 */
package com.elterex.ztdl.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.fragment.BatteriesFragment;
import com.elterex.ztdl.android.fragment.MineFragment;
import com.elterex.ztdl.android.fragment.ZentFragment;
import com.elterex.ztdl.android.views.AlertDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class MainActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * Assigned in onCreate before any transaction; the navigation listener begins its transactions
     * on it, so it must be set before a tab selection is handled.
     */
    private FragmentManager fragmentManager;
    /**
     * The three page fragments start null and are created on first display; a non-null field means
     * the fragment was added to the content frame and from then on only needs showing or hiding.
     */
    private ZentFragment zentFragment;
    private BatteriesFragment batteriesFragment;
    private MineFragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A missing extra gives -1, so the first page is shown unless index is exactly 1, in which
        // case the battery page is shown and its navigation item selected; for example index 2
        // still opens the first page.
        int index = getIntent().getIntExtra("index", -1);
        Logger.t(getLogTag()).i("onCreate index = " + index);

        ButterKnife.bind(this);

        navigation.setOnNavigationItemSelectedListener(navigationListener);

        // The result arrives later through handlePermissionResult and does not hold up building
        // the start page below.
        requestPermissions();

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        //根据 index 显示初始页面
        if (index == 1) {
            if (batteriesFragment == null) {
                batteriesFragment = new BatteriesFragment();
                ft.add(R.id.frame_layout_content, batteriesFragment);
            } else {
                if (!batteriesFragment.isAdded()) {
                    ft.add(R.id.frame_layout_content, batteriesFragment);
                }
            }

            ft.show(batteriesFragment);

            navigation.setSelectedItemId(R.id.navigation_battery);
        } else {

            if (zentFragment == null) {
                zentFragment = new ZentFragment();
                ft.add(R.id.frame_layout_content, zentFragment);
            } else {
                if (!zentFragment.isAdded()) {
                    ft.add(R.id.frame_layout_content, zentFragment);
                }
            }
            ft.show(zentFragment);
        }
        ft.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int index = getIntent().getIntExtra("index", -1);
        Logger.t(getLogTag()).i("onNewIntent index = " + index);
    }

    /**
     * Each Boolean the request emits goes to handlePermissionResult; the returned subscription is
     * not kept, hence the suppressed lint check.
     */
    @SuppressLint("CheckResult")
    private void requestPermissions() {
        new RxPermissions(this)
                .b(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA)
                .subscribe(aBoolean -> handlePermissionResult(aBoolean));
    }

    /**
     * Only a false result does anything, by opening the settings dialog; true is ignored.
     */
    private void handlePermissionResult(Boolean aBoolean) throws Exception {
        if (!aBoolean) {
            showPermissionDialog();
        }
    }

    /**
     * Each selection hides every fragment that exists, then adds the chosen one if it is new or
     * shows it if it already exists, all in one transaction committed before returning. A newly
     * added fragment is visible by default, so it needs no show call. Returning true lets the bar
     * mark the item as selected; an unknown item id returns false without committing, so the
     * queued hides never take effect.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            Logger.t(getLogTag()).d("onNavigationItemSelected ID = " + item.getItemId());

            FragmentTransaction ft = fragmentManager.beginTransaction();

            hideAllFragment(ft);

            switch (item.getItemId()) {
                case R.id.navigation_zent:
                    title.setText(R.string.title_zent);
                    if (zentFragment == null) {
                        zentFragment = new ZentFragment();
                        ft.add(R.id.frame_layout_content, zentFragment);
                    } else {
                        ft.show(zentFragment);
                    }

                    ft.commit();

                    return true;
                case R.id.navigation_battery:

                    title.setText(R.string.title_battery);

                    if (batteriesFragment == null) {
                        batteriesFragment = new BatteriesFragment();
                        ft.add(R.id.frame_layout_content, batteriesFragment);
                    } else {
                        ft.show(batteriesFragment);
                    }

                    ft.commit();

                    return true;

                case R.id.navigation_mine:
                    title.setText(R.string.title_mine);

                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                        ft.add(R.id.frame_layout_content, mineFragment);
                    } else {
                        ft.show(mineFragment);
                    }

                    ft.commit();

                    return true;
            }
            return false;
        }
    };

    /**
     * Request code that ties the settings screen's result back to onActivityResult.
     */
    private static final int REQUEST_CODE_SETTING = 1000;

    /**
     * 显示权限说明的弹窗
     */
    private void showPermissionDialog() {
        // Cancelling finishes the activity; the positive button opens the system settings page for
        // this app.
        AlertDialog alertDialog = new AlertDialog(this).createDefaultLayout();
        alertDialog.setTitle("去设置界面开启权限?");
        alertDialog.setMessage("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
        alertDialog.alignMessageLeft();
        alertDialog.setNegativeButton("取消", v -> onCancelPermission(v));
        alertDialog.setPositiveButton("开启权限", v -> openAppSettings(v));
        alertDialog.show();
    }

    private void onCancelPermission(View v) {
        finish();
    }

    /**
     * 开启系统应用的权限设置
     */
    private void openAppSettings(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Started for a result only so onActivityResult can request the permissions again when the
        // user comes back; the result code itself is not read.
        startActivityForResult(intent, REQUEST_CODE_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == REQUEST_CODE_SETTING) {
            requestPermissions();
        }

    }

    /**
     * Null checks are needed because fragments are only created when first shown; pages never
     * opened are skipped.
     */
    public void hideAllFragment(FragmentTransaction ft) {
        if (zentFragment != null)
            ft.hide(zentFragment);
        if (batteriesFragment != null)
            ft.hide(batteriesFragment);
        if (mineFragment != null)
            ft.hide(mineFragment);
    }


    @Override
    public String getLogTag() {
        return "MainActivity";
    }
}
