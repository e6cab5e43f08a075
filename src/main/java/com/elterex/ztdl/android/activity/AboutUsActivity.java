/*
 * Shows a fixed title and the installed app's version name, prefixed with "V", under a title bar
 * whose back button closes the screen.
 */
package com.elterex.ztdl.android.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;

/**
 * Static "about us" page: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public String getLogTag() {
        return "AboutUsActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        try {
            // Flags 0 requests no extra sections of the package info; only versionName is read
            // from it.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package; the version line then stays empty.
            Logger.t(getLogTag()).e(e, "package not found");
        }
    }
}
