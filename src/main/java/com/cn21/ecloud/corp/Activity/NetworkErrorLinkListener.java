/*
 * Opens WebViewSimpleActivity on a bundled HTML page about network errors, passing the page
 * address and a fixed title as extras.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class NetworkErrorLinkListener extends ClickListenerBase {
    final CorpFileSearchActivity activity;

    NetworkErrorLinkListener(CorpFileSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        Intent intent = new Intent(this.activity, WebViewSimpleActivity.class);
        intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
        intent.putExtra("title", "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
        this.activity.startActivity(intent);
    }
}
