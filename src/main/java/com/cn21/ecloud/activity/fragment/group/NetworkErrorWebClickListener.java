/*
 * Click handler for the network error tip. It opens a simple web view screen that shows a bundled
 * asset page about the unavailable network, with a matching title. The screen starts from the
 * group space list fragment, with its activity as the context.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class NetworkErrorWebClickListener extends ClickListenerBase {
    final GroupSpaceListFragmentV2 fragment;

    NetworkErrorWebClickListener(GroupSpaceListFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        Intent intent = new Intent(fragment.activity,
                WebViewSimpleActivity.class);
        intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
        intent.putExtra("title", "网络连接不可用");
        fragment.startActivity(intent);
    }
}
