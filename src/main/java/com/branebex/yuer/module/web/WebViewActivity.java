package com.branebex.yuer.module.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branebex.yuer.R;
import com.branebex.yuer.module.base.BaseActivity;

/**
 * Shows the page of the "url" extra; the title bar is hidden when "showTitleBar" is false.
 */
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_SHOW_TITLE_BAR = "showTitleBar";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initTitleBar();
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_TITLE_BAR, true)) {
            mHeader.setVisibility(View.GONE);
        }
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps the links followed inside this screen instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
