package com.cn21.ecloud.corp.Activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;

/**
 * Keeps the pages of the empty corp list inside its WebView; the back flag closes the screen.
 */
class CorpListEmptyWebViewClient extends WebViewClient {
    final CorpListEmptyActivity activity;

    CorpListEmptyWebViewClient(CorpListEmptyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.i(activity.getClass().getName(), "url = " + url);
        if (url.startsWith(activity.getString(R.string.back_flag))) {
            activity.finish();
        } else {
            view.loadUrl(url);
        }
        return true;
    }
}
