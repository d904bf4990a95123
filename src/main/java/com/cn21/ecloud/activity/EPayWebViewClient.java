/*
 * Drives the in-app payment WebView. Each page start goes to the activity's redirect check, and
 * each finished page shows or hides the close button depending on whether the WebView has back
 * history. Links are handled in shouldOverrideUrlLoading.
 */
package com.cn21.ecloud.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;

/**
 * 处理支付跳转
 */
class EPayWebViewClient extends WebViewClient {

    final WebViewEPayActivity activity;

    EPayWebViewClient(WebViewEPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.handleRedirectUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.canGoBackInWebView()) {
            activity.showCloseButton();
        } else {
            activity.hideCloseButton();
        }
    }

    /**
     * 遇到返回标记时关闭页面，否则在当前WebView中加载
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.i(activity.getClass().getName(), "url = " + url);
        // Returning true means the WebView never handles a link itself. A URL that begins with the
        // back_flag string resource finishes the activity, and any other URL is loaded into this
        // same view.
        if (url.startsWith(activity.getString(R.string.back_flag))) {
            activity.finish();
        } else {
            view.loadUrl(url);
        }

        return true;
    }
}
