/*
 * Web view client for the blog-binding page. It sends sms: links to the system messaging app and
 * passes each starting page URL to the activity's handleBindResult. It cancels any page that
 * raises an SSL error.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.cn21.base.log.Logger2;

class BindBlogWebViewClient extends WebViewBaseActivity.PageWebViewClient {

    final BindBlogActivity activity;

    BindBlogWebViewClient(BindBlogActivity activity) {
        // PageWebViewClient is an inner class of WebViewBaseActivity, so the activity is passed as
        // its enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean returnV = false;
        // 短信链接交给系统短信应用处理
        if (url.startsWith("sms:")) {
            // The scheme is rewritten for ACTION_SENDTO, so "sms:123" becomes "smsto:123".
            // Returning true keeps the web view from loading the link itself.
            Uri smsToUri = Uri.parse("smsto:" + url.substring("sms:".length()));
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            activity.startActivity(sendIntent);
            returnV = true;
            Logger2.i(activity.getClass().getName(), "url = " + url);
        } else {
            returnV = super.shouldOverrideUrlLoading(view, url);
        }

        return returnV;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.handleBindResult(url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        handler.cancel();
    }

}
