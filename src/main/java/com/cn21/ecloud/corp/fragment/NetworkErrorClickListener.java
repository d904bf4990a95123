/*
 * Starts WebViewSimpleActivity from the fragment with two extras. loadUrl points at the bundled
 * networkError.html asset, and title is a Chinese label saying the network connection is
 * unavailable.
 */
package com.cn21.ecloud.corp.fragment;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class NetworkErrorClickListener extends ClickListenerBase {

    final CorpCompanyFileFragment fragment;

    NetworkErrorClickListener(CorpCompanyFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        Intent intent = new Intent(fragment.mContext, WebViewSimpleActivity.class);
        intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
        intent.putExtra("title", "网络连接不可用");
        fragment.startActivity(intent);
    }
}
