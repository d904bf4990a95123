/*
 * Menu item handler that opens a simple web view showing a network-error help page bundled with
 * the app, under a fixed title.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class NetworkErrorMenuItemListener extends ClickListenerBase
{
	final GroupFileFragment fragment;
	
	NetworkErrorMenuItemListener(GroupFileFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onViewClick(View view)
	{
		Intent intent = new Intent(fragment.mContext, WebViewSimpleActivity.class);
		intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
		intent.putExtra("title", "网络连接不可用");
		fragment.startActivity(intent);
	}
}
