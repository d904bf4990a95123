/*
 * Register or password-reset page that keeps the Intent title instead of the page title, adds no
 * WebView changes and slides out to the right when closed.
 */
package com.cn21.ecloud.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.cn21.corp.cloud.R;

public class WebViewRegistOrResetPwdActivity extends WebViewBaseActivity{

    @Override
    protected View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        return inflater.inflate(R.layout.webview_layout, null);
    }

    @Override
    protected void onWebViewConfigured(WebView webView) {

    }

    @Override
    protected boolean shouldUseWebTitle() {
        return false;
    }

    @Override
    protected void onExit() {
        super.onExit();
        // Called from exitActivity just after finish, so this exit animation replaces the default
        // one.
        overridePendingTransition(0, R.anim.activity_translate_right_out);
    }

}
