/*
 * Shows a payment page in the base WebView and, once setup is done, replaces the base
 * WebViewClient with EPayWebViewClient.
 */
package com.cn21.ecloud.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.cn21.corp.cloud.R;

public class WebViewEPayActivity extends WebViewBaseActivity{

    @Override
    protected View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        return inflater.inflate(R.layout.webview_layout, null);
    }

    @Override
    protected void onWebViewConfigured(WebView webView) {
        if(webView!=null){
            EPayWebViewClient webViewClient = new EPayWebViewClient(this);
            webView.setWebViewClient(webViewClient);
        }
    }
    
    /**
     * Finishes with RESULT_OK when the URL contains the order-success URL string;
     * WebViewOrderActivity treats that result for requestCodeEPay as a finished payment and resets
     * its order state. Other URLs are ignored.
     */
    final void handleRedirectUrl(String url){
        if(url.contains(getResources().getString(R.string.vip_order_success_url))){
            setResult(RESULT_OK);
            finish();
        }
    }
}
