/*
 * Opens a document URL in an in-app WebView under a title bar with a back button. Callers use
 * actionStart, which puts the URL and title into the intent that onCreate reads back. The WebView
 * then loads the URL itself, and any response it treats as a download is handed on as a view
 * intent to whatever app handles that URL.
 */
package com.elterex.ztdl.android.X5WebView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.BaseActivity;

/**
 * Shows a help document (pdf, doc) from its URL under a title bar. Start it through actionStart
 * so the "fileUrl" and "title" extra keys match what onCreate reads.
 */
public class FileDisplayActivity extends BaseActivity {

    /**
     * Either extra may be null; a null title shows as empty text in the title bar.
     */
    public static void actionStart(Context context, String fileUrl, String title) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public String getLogTag() {
        return "FileDisplayActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_display);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));

        String fileUrl = getIntent().getStringExtra("fileUrl");
        Logger.t(getLogTag()).i("fileUrl = " + fileUrl);
        WebView webFile = (WebView) findViewById(R.id.web_file);
        // A plain WebViewClient keeps link navigation inside this WebView; without one, the
        // WebView hands page loads to another app.
        webFile.setWebViewClient(new WebViewClient());
        webFile.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Responses the WebView treats as downloads arrive here instead of being shown.
                // They go to an outside viewer by URL alone; the user agent, content type and
                // length are not used.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        webFile.loadUrl(fileUrl);
    }
}
