/*
 * Click handler built on ClickListenerBase: its onViewClick opens WebViewSimpleActivity through
 * the fragment, passing a help page from the app's assets folder as loadUrl and a title.
 */
package com.cn21.ecloud.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class NetworkErrorHelpClickListener extends ClickListenerBase {
    final ShareFileReceivedFragment fragment;

    NetworkErrorHelpClickListener(ShareFileReceivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        Intent intent = new Intent(this.fragment.activity, WebViewSimpleActivity.class);
        intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
        intent.putExtra("title", "网络连接不可用");
        this.fragment.startActivity(intent);
    }
}
