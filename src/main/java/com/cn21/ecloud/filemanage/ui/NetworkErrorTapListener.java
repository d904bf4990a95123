/*
 * Tap handler that opens a simple web view showing a network-error page bundled in the app's
 * assets, titled to say the network connection is unavailable, launched from the fragment's stored
 * context.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class NetworkErrorTapListener extends ClickListenerBase {

	// 父窗口
	final HomeCloudFileFragment fragment;

	NetworkErrorTapListener(HomeCloudFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewClick(View v) {
		Intent intent = new Intent(this.fragment.mContext,
				WebViewSimpleActivity.class);
		intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
		intent.putExtra("title", "网络连接不可用");
		this.fragment.startActivity(intent);
	}
}
