/*
 * Shows a fixed guide page in the shared web view screen, ignores the launching intent, records a
 * tracking event when its content view is inflated and uses a single-column layout with the wide
 * viewport off.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.CommonUtils;

public class StartGuideActivity extends WebViewBaseActivity {
    @Override
    protected View createContentView() {

        CommonUtils.trackCustomEvent("quick_start_guide_click",null);
        return LayoutInflater.from(this).inflate(R.layout.webview_layout, null);
    }

    @Override
    protected void onReadIntent(Intent intent) {
        title = "【新手指引】教你轻松玩转示例网盘！";
        // The launching intent is never read; the title and URL are always these constants.
        loadUrl = "http://guide.example/zhuanti/PF/index-xx.html";
    }

    @Override
    protected void onWebViewConfigured(WebView webView) {
        super.onWebViewConfigured(webView);
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            // Single column with the wide viewport off makes the page lay out at screen width.
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setUseWideViewPort(false);
        }
    }
}
