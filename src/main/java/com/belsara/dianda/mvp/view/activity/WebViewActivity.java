/*
 * Opens the page given by the url extra in a WebView with JavaScript enabled and puts the title
 * extra in the bar. init() reads the two fields that initBundleData() fills.
 */
package com.belsara.dianda.mvp.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;

/**
 * A web page under the title bar: extras "url" and, optionally, "title".
 */
public class WebViewActivity extends HeadActivity {

    /**
     * These stay empty when there are no extras, so the bar gets an empty title and the WebView is
     * asked to load an empty URL.
     */
    private String url = "";
    private String title = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initBundleData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The default also covers a bundle without this key, so url is never null.
            url = b.getString("url", "");
            title = b.getString("title", "");
        }
    }

    @Override
    protected void init() {
        mActionBar.setTitle(title);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
