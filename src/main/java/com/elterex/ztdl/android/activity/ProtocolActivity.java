package com.elterex.ztdl.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;

/**
 * Shows a protocol page: the "title" extra in the title bar and the "url" extra in a WebView.
 */
public class ProtocolActivity extends BaseActivity {

    private TextView tvTitle;
    private WebView webProtocol;

    @Override
    public String getLogTag() {
        return "ProtocolActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        webProtocol = (WebView) findViewById(R.id.web_protocol);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getPageUrl();
        Logger.t(getLogTag()).i("url = " + url);
        tvTitle.setText(getPageTitle());
        // Links inside the protocol open in this WebView rather than in a browser.
        webProtocol.setWebViewClient(new WebViewClient());
        webProtocol.loadUrl(url);
    }

    /**
     * The page's title; subclasses that take no extras supply their own.
     */
    protected String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    /**
     * The page's address; subclasses that take no extras supply their own.
     */
    protected String getPageUrl() {
        return getIntent().getStringExtra("url");
    }
}
