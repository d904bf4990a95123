/*
 * When tapped, opens the bundled networkError.html asset in the simple web view screen, titled
 * with the network-unavailable text.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class NetworkErrorHelpClick extends ClickListenerBase {
    final AlbumPicsActivity activity;

    NetworkErrorHelpClick(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        Intent toWebView = new Intent(activity, WebViewSimpleActivity.class);
        toWebView.putExtra("loadUrl", "file:///android_asset/networkError.html");
        toWebView.putExtra("title", "网络连接不可用");
        activity.startActivity(toWebView);
    }
}
