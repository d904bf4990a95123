/*
 * Runs the microblog account binding in a web view. onReadIntent sets the title and, only when the
 * session has a non-empty key, sets loadUrl to the OAuth redirect with that key and microblog
 * code. onCreate clears every stored cookie after the base setup. handleBindResult is
 * package-visible for the web view client installed here: on a URL with the fragment
 * "microblogBind" it returns the query values as "code", "result" and "msg" with RESULT_OK and
 * finishes. Any other URL is ignored.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.service.SessionHolder;

public class BindBlogActivity extends WebViewBaseActivity {

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.webview_layout, null);
    }

    @Override
    protected void onReadIntent(Intent intent) {
        title = "绑定微博";
        ApiSession session = SessionHolder.getInstance().getSession();
        // Without a session key, loadUrl is left at whatever value it had before.
        if(session != null && !TextUtils.isEmpty(session.getSessionKey())) {
            loadUrl = "https://api.example/microblogOAuthRedirect.action?sessionKey=" + session.getSessionKey() + "&microblogCode=SINA";
        }
    }

    @Override
    protected void onWebViewConfigured(WebView webView) {
        if(webView != null) {
            webView.setWebViewClient(new BindBlogWebViewClient(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clearCookies();
    }

    private void clearCookies() {
        CookieSyncManager.createInstance(this);
        // Removes every cookie from the shared CookieManager once the sync manager exists.
        CookieManager.getInstance().removeAllCookie();
    }

    final void handleBindResult(String url) {
        Uri uri = Uri.parse(url);
        String fragment = uri.getFragment();
        // For example, ".../done?microblogCode=X&bindResult=0&msg=ok#microblogBind" returns code
        // X, result 0 and msg ok. A missing parameter is returned as null.
        if(fragment != null && "microblogBind".equals(fragment)) {
            String code = uri.getQueryParameter("microblogCode");
            String result = uri.getQueryParameter("bindResult");
            String msg = uri.getQueryParameter("msg");

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            bundle.putString("result", result);
            bundle.putString("msg", msg);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);

            BindBlogActivity.this.finish();
        }
    }

}
