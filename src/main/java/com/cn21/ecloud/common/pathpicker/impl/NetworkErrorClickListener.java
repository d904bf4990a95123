/*
 * When clicked, opens a simple web view screen on a bundled local asset page about the network
 * error. The page location and the screen title go in as intent extras under the keys loadUrl and
 * title, and the picker activity starts the screen.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

final class NetworkErrorClickListener extends ClickListenerBase {

    final PathPickerActivity activity;

    NetworkErrorClickListener(PathPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        Intent in = new Intent(activity, WebViewSimpleActivity.class);
        in.putExtra("loadUrl", "file:///android_asset/networkError.html");
        in.putExtra("title", "网络连接不可用");
        activity.startActivity(in);
    }

}
