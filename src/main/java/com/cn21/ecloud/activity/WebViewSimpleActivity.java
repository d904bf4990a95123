/*
 * General web page using the shared WebView layout; as a WebViewOrderActivity it also accepts the
 * payForProduct command.
 */
package com.cn21.ecloud.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.cn21.corp.cloud.R;

/**
 * CommonWebView
 */
public class WebViewSimpleActivity extends WebViewOrderActivity {
    @Override
    protected View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        return inflater.inflate(R.layout.webview_layout, null);
    }

}
