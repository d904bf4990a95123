/*
 * Tap handler for the choose-file fragment that opens a simple web view with the bundled
 * network-error page and an unavailable-network title, built from that fragment's activity field.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class NetworkErrorTapListener2 extends ClickListenerBase {

	// 父窗口
	final ChooseCloudFileFragment host;

	NetworkErrorTapListener2(ChooseCloudFileFragment host) {
		this.host = host;
	}

	@Override
	public void onViewClick(View v) {
		Intent intent = new Intent(this.host.activity,
				WebViewSimpleActivity.class);
		intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
		intent.putExtra("title", "网络连接不可用");
		this.host.startActivity(intent);
	}
}
