/*
 * When clicked, opens WebViewSimpleActivity on a network-error page bundled in the app assets,
 * with a title saying the network is unavailable.
 */
package com.cn21.ecloud.activity.filesearch;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class NetworkErrorClickListener extends ClickListenerBase {
    final FileSearchActivity activity;

    NetworkErrorClickListener(FileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        Intent intent = new Intent(activity, WebViewSimpleActivity.class);
        // The page loads from android_asset, which is local to the app, so it can show even with
        // no connection.
        intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
        intent.putExtra("title", "网络连接不可用");
        activity.startActivity(intent);
    }
}
