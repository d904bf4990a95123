/*
 * Opens the simple web view activity with the bundled network-error page and a title saying the
 * network connection is unavailable.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class PicNetworkErrorClickListener extends ClickListenerBase {
    final PicFileFragment fragment;

    PicNetworkErrorClickListener(PicFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        Intent intent = new Intent(fragment.mContext, WebViewSimpleActivity.class);
        // The page is a local asset file, so it loads without any network access.
        intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
        intent.putExtra("title", "网络连接不可用");
        fragment.startActivity(intent);
    }
}
