/*
 * On click it opens WebViewSimpleActivity on a page bundled in the app's assets. The page address
 * goes under the loadUrl extra and the title under the title extra, and the activity starts from
 * the fragment.
 */
package com.cn21.ecloud.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class NetworkErrorClickHandler extends ClickListenerBase {
    final ShareSentFragment fragment;

    NetworkErrorClickHandler(ShareSentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        Intent intent = new Intent(fragment.activity, WebViewSimpleActivity.class);
        intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
        intent.putExtra("title", "网络连接不可用");
        fragment.startActivity(intent);
    }
}
