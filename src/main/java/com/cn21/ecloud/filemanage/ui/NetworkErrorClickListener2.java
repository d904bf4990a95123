/*
 * When the network error view is clicked, starts WebViewSimpleActivity on a bundled asset page,
 * passing the page under "loadUrl" and a title under "title". Clicks arrive through
 * ClickListenerBase's onViewClick.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

/**
 * 网络错误事件点击监听器
 */
final class NetworkErrorClickListener2 extends ClickListenerBase {

    private final StarFileFragment fragment;

    NetworkErrorClickListener2(StarFileFragment starFileFragment) {
        fragment = starFileFragment;
    }

    @Override
    public void onViewClick(View view) {
        // The intent is built with the fragment's mContext but started through the fragment
        // itself.
        Intent intent = new Intent(fragment.mContext, WebViewSimpleActivity.class);
        intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
        intent.putExtra("title", "网络连接不可用");
        fragment.startActivity(intent);
    }
}
