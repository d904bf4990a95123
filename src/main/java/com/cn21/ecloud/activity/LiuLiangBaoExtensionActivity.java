/*
 * Shows a fixed web page in the shared web view screen; building the content view logs a
 * push-opened tracking event, and reading the intent sets a fixed title and page address.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.CommonUtils;

public class LiuLiangBaoExtensionActivity extends WebViewBaseActivity {
	@Override
	protected View createContentView() {
		//统计推送活动点击率
            CommonUtils.trackCustomEvent("nb_push_opened", null);
		return LayoutInflater.from(this).inflate(R.layout.webview_layout, null);
	}

	@Override
	protected void onReadIntent(Intent intent) {
		this.title = "您有一个流量红包未领取";
		this.loadUrl = "http://m.cloud.example/jump/r.jsp";
	}


	
}
