/*
 * Loads one picture URL, taken from the "pic" extra, into a full-screen image view with Glide; the
 * back button closes the screen.
 */
package com.elterex.ztdl.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;

/**
 * Full-screen preview of the one picture URL in the "pic" extra.
 */
public class PictureDisplayActivity extends BaseActivity {

    @Override
    public String getLogTag() {
        return "PictureDisplayActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_display);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String pic = getIntent().getStringExtra("pic");
        Logger.t(getLogTag()).i("pic = " + pic);
        // Glide fetches and decodes off the main thread and sets the image when ready, tied to
        // this activity's lifecycle.
        Glide.with(this).load(pic).into((ImageView) findViewById(R.id.img_iv));
    }
}
