package com.elterex.ztdl.android.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: each names the tag it logs under.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract String getLogTag();
}
