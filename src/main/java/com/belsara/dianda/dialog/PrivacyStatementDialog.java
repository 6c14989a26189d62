/*
 * Full-screen dialog that cannot be cancelled and loads Constant.PRIVACY_STATEMENT in a WebView
 * with a progress bar. Its refuse and agree buttons are bound by ButterKnife. Agreeing saves the
 * app's version code under "showPrivacyStatement" in the "first_pref" preferences and closes the
 * dialog. Refusing closes it and finishes every activity on ActivityStackManager's stack.
 */
package com.belsara.dianda.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsara.dianda.R;
import com.belsara.dianda.config.Constant;
import com.belsara.dianda.manager.ActivityStackManager;
import com.belsara.dianda.utils.Common;

/**
 * The privacy statement as a full-screen dialog, with the same choices as
 * PrivacyStatementActivity: agreeing keeps it from showing again, refusing leaves the app.
 */
public class PrivacyStatementDialog extends Dialog {

    @BindView(R.id.mRefuse)
    TextView mRefuse;
    @BindView(R.id.mAgree)
    TextView mAgree;
    @BindView(R.id.mWebview)
    WebView webView;
    @BindView(R.id.mProgressbar)
    ProgressBar mProgressbar;

    public PrivacyStatementDialog(Context context) {
        super(context, R.style.utils_FullScreenDialog);
        setContentView(R.layout.activity_privacy_statement);
        // Binding has to follow setContentView; before that the views cannot be found.
        ButterKnife.bind(this);
        // The back key and taps outside do not close it, so the user has to pick a button.
        setCancelable(false);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressbar.setProgress(newProgress);
                // The bar hides at 100 and shows again whenever a new page starts loading.
                mProgressbar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(Constant.PRIVACY_STATEMENT);
    }

    @OnClick({R.id.mRefuse, R.id.mAgree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRefuse:
                dismiss();
                ActivityStackManager.getManager().finishAllActivity();
                break;
            case R.id.mAgree:
                getContext().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                        .putString("showPrivacyStatement", Common.getVersionCode(getContext())).commit();
                dismiss();
                break;
        }
    }
}
