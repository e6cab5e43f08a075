/*
 * Sets up app-wide utilities and logging. Unless it is running in the LeakCanary analyzer process,
 * it then installs leak monitoring, Fresco, WeChat registration and the X5 web engine. It also
 * holds static fields that serve as shared app state, and getInstance returns the object once
 * onCreate has run.
 */
package com.elterex.ztdl.android.app;

import android.app.Application;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.squareup.leakcanary.LeakCanary;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.smtt.sdk.QbSdk;
import com.zaaach.citypicker.c.c_2;

public class MyApplication extends Application {
    public static LatLng gcj02LatLng = null;
    public static LatLng wgs84LatLng = null;

    public static c_2 locatedCity;

    public static long timestamp = 0;
    public static final int TIMEOUT = 60;


    /**
     * Set at the start of onCreate, so getInstance returns null before that point.
     */
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // These utilities and both log adapters run before the analyzer check, so they are set up
        // in the analyzer process as well.
        AppUtils.init(this);
        ToastUtil.init(this);

        // Logger init
        Logger.addLogAdapter(new AndroidLogAdapter());
        // The second adapter writes CSV-formatted logs to disk, tagged with the package name from
        // AppUtils, so AppUtils must already be initialised above.
        Logger.addLogAdapter(new DiskLogAdapter(CsvFormatStrategy.newBuilder().tag(AppUtils.getPackageName()).build()));

        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            Logger.t("MyApplication").i("isInAnalyzerProcess");
            // 通过这个方法，来确定目前内存分析是要进行的，如果是，你的应用程序不应该被初始化
            return;
        }
        LeakCanary.install(this);// 监控Activity / Fragment泄漏, 在application中调用

        // FRESCO
        Fresco.initialize(this);

        // WX init
        // 通过WXAPIFactory工厂，获取IWXAPI的实例，并将应用的appId注册到微信
        WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false).registerApp("YOUR_WECHAT_APP_ID");

        // x5 init
        //设置非wifi下也能下载内核
        QbSdk.setDownloadWithoutWifi(true);
        // The callback only logs whether the X5 core loaded; the non-Wi-Fi download setting is
        // made before the init call that uses this callback.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功
                Log.d("@@", "内核加载" + b);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        //x5內核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);

    }

    public static MyApplication getInstance() {
        return instance;
    }
}
