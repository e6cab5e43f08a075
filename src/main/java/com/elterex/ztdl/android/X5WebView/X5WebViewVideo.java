/*
 * Shows a video page: a Tencent X5 WebView loads the URL passed in the starting intent, under a
 * title bar with a back button. Callers start it through actionStart, which stores the "videoUrl"
 * and "title" extras. onCreate inflates the layout, binds the views with ButterKnife, shows the
 * title, copies the extras into fields and then loads the URL into the WebView.
 */
package com.elterex.ztdl.android.X5WebView;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterex.ztdl.android.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class X5WebViewVideo extends AppCompatActivity {


    @BindView(R.id.WebVideo)
    WebView webVideo;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    String title;
    String videoUrl;


    /**
     * Only the back icon is bound here, so any other id falls through the switch and does nothing.
     */
    @OnClick(R.id.iv_back)
    public void OnClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_web_view_video);
        // Must come after setContentView so the annotated views exist; the three view fields stay
        // null until this runs.
        ButterKnife.bind(this);
        tv_title.setText(getIntent().getStringExtra("title"));
        readIntentExtras();
        loadVideo(videoUrl);
    }

    /**
     * The extra keys here must match the ones read in readIntentExtras and onCreate, or the page
     * opens with a null URL or title.
     */
    public static void actionStart(Context context, String videoUrl, String title) {
        Intent intent = new Intent(context, X5WebViewVideo.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("videoUrl");
        title = intent.getStringExtra("title");
    }

    private void loadVideo(String url) {
        webVideo.loadUrl(url);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webVideo.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        webVideo.setWebChromeClient(new WebChromeClient());
    }
}
