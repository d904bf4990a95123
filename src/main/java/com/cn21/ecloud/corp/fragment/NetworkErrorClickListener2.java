/*
 * When the network error item is tapped, opens a simple web view showing the bundled
 * networkError.html page under a "network unavailable" title.
 */
package com.cn21.ecloud.corp.fragment;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class NetworkErrorClickListener2 extends ClickListenerBase {
 
    final CorpShareFileFragment fragment;
 
    NetworkErrorClickListener2(final CorpShareFileFragment fragment) {
 
        this.fragment=fragment;
    }
 
    @Override
    public void onViewClick(View v) {
 
        final Intent it=new Intent(fragment.mContext,WebViewSimpleActivity.class);
        it.putExtra("loadUrl","file:///android_asset/networkError.html");
        it.putExtra("title", "网络连接不可用");
        fragment.startActivity(it);
    }
 }
