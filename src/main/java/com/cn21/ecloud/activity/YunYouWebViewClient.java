package com.cn21.ecloud.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Page client of the activity pages. Besides the usual close-button and back-flag handling, a new
 * page drops the share options the previous page set, so a share falls back to the new page.
 */
class YunYouWebViewClient extends WebViewBaseActivity.PageWebViewClient {
    final WebViewYunYouActivity activity;

    YunYouWebViewClient(WebViewYunYouActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.releaseShareBitmap();
    }
}
