/*
 * Shows the privacy statement page in a WebView with a progress bar and waits for the user's
 * choice. Loading starts in init(). Refusing closes every activity the stack manager tracks.
 * Agreeing stores the app's version code under showPrivacyStatement in the first_pref preferences
 * and closes only this screen.
 */
package com.belsara.dianda.mvp.view.activity;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsara.dianda.R;
import com.belsara.dianda.base.BaseActivity;
import com.belsara.dianda.config.Constant;
import com.belsara.dianda.manager.ActivityStackManager;
import com.belsara.dianda.utils.Common;

/**
 * The privacy statement shown on the first run: agreeing keeps it from opening again, refusing
 * leaves the app.
 */
public class PrivacyStatementActivity extends BaseActivity {

    @BindView(R.id.mRefuse)
    TextView mRefuse;
    @BindView(R.id.mAgree)
    TextView mAgree;
    @BindView(R.id.mWebview)
    WebView webView;
    @BindView(R.id.mProgressbar)
    ProgressBar mProgressbar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_privacy_statement;
    }

    @Override
    protected void initBundleData() {
    }

    @Override
    protected void init() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressbar.setProgress(newProgress);
                // At 100 the bar hides, and any lower value shows it again, so a reload brings it
                // back.
                mProgressbar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(Constant.PRIVACY_STATEMENT);
    }

    @OnClick({R.id.mRefuse, R.id.mAgree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRefuse:
                ActivityStackManager.getManager().finishAllActivity();
                break;
            case R.id.mAgree:
                // commit() writes synchronously, so the version code is saved before finish()
                // closes this screen.
                getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                        .putString("showPrivacyStatement", Common.getVersionCode(this)).commit();
                finish();
                break;
        }
    }
}
