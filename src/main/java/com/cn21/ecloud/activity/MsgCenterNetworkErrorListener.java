/*
 * Click handler that opens a network-error help page bundled in the app's assets, shown in
 * WebViewSimpleActivity with a network-unavailable title.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class MsgCenterNetworkErrorListener extends ClickListenerBase {
    final MsgCenterShowActivity activity;
    
    MsgCenterNetworkErrorListener(MsgCenterShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        Intent intent = new Intent(this.activity, WebViewSimpleActivity.class);
        intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
        intent.putExtra("title", "网络连接不可用");
        this.activity.startActivity(intent);
    }
}
