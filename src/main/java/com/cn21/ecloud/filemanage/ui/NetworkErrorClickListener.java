package com.cn21.ecloud.filemanage.ui;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

/**
 * Opens a bundled page about the unavailable network connection in a web view screen.
 */
class NetworkErrorClickListener extends ClickListenerBase {
    final CloudFileFragment fragment;

    NetworkErrorClickListener(CloudFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        Intent intent = new Intent(this.fragment.mContext, WebViewSimpleActivity.class);
        // Loaded from the app's assets, so the page can be shown with no connection.
        intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
        intent.putExtra("title", "网络连接不可用");
        this.fragment.startActivity(intent);
    }
}
