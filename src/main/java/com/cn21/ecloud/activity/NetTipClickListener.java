/*
 * Opens WebViewSimpleActivity on the bundled networkError.html asset, titled "network connection
 * unavailable", when the network tip in ShareFileWithGroupActivity is tapped. The page and title
 * travel as the loadUrl and title extras.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class NetTipClickListener extends ClickListenerBase {
    final ShareFileWithGroupActivity activity;

    NetTipClickListener(ShareFileWithGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        Intent intent = new Intent(this.activity, WebViewSimpleActivity.class);
        intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
        intent.putExtra("title", "网络连接不可用");
        this.activity.startActivity(intent);
    }
}
