/*
 * Displays the bundled service agreement HTML from the app assets, with the fixed title "服务协议", on
 * top of the shared web view activity.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cn21.corp.cloud.R;

public class AnnouncementDocActivity extends WebViewBaseActivity {
    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.webview_layout, null);
    }

    @Override
    protected void onReadIntent(Intent intent) {
        title = "服务协议";
        loadUrl = "file:///android_asset/announcement_doc.html";
    }

    @Override
    protected void onWebViewConfigured(WebView webView) {
        // After the base configuration, switches to single-column layout with the wide viewport
        // off.
        super.onWebViewConfigured(webView);
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setUseWideViewPort(false);
        }
    }

    @Override
    protected boolean shouldUseWebTitle() {
        // Returning false keeps the fixed title instead of the page's own title.
        return false;
    }
}
