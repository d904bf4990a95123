/*
 * Shows a usage guide bundled in the app's assets on the shared web view screen, under a fixed
 * title.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.cn21.corp.cloud.R;

public class FunctionIntroductionActivity extends WebViewBaseActivity{
	@Override
	protected View createContentView(){
        return LayoutInflater.from(this).inflate(R.layout.webview_layout, null);
	}
	
	@Override
	protected void onReadIntent(Intent intent){
		loadUrl = "file:///android_asset/newFunction_android.html";
		title = "使用说明";
	}

	@Override
	protected boolean shouldUseWebTitle() {
		return false;
	}
	
}
