/*
 * Entry point opened by a link from another app. It reads the location parameter from the incoming
 * URI, opens the YunYou web page when the value is yunyou, otherwise starts StartActivity, and
 * then closes itself.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.family.UrlHelper;

public class FromThirdAppActivity extends BaseActivity{
	private Uri uri;
	private String location;
	public String locationPrefix = "location=";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		uri = getIntent().getData();
		if(uri != null){
			location = parseLocation(uri.toString());
		}
		
		//如果是来自御友
		if("yunyou".equals(location)){
			openYunYouActivity();
		}else{
			startActivity(new Intent(FromThirdAppActivity.this, StartActivity.class));
		}
		// Both branches finish this screen, so it never stays in the back stack.
		finish();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/*	scheme://host:port/path?params
	 * 	returns the value of the location parameter
	 */
	private String parseLocation(String url){
		// Takes the text after the last location= up to the first &; for example
		// ...?a=1&location=yunyou&b=2 gives yunyou.
		if(!TextUtils.isEmpty(url) && url.contains("location")){
			String location = url.substring(url.lastIndexOf(locationPrefix) + locationPrefix.length(), url.length());
			if(!TextUtils.isEmpty(location)){
				if(location.indexOf("&") != -1){
					location = location.substring(0, location.indexOf("&"));
				}
				return location;
			}				
		}
		return null;
	}
	
	/** 打开御友活动 **/
	private void openYunYouActivity(){
		// The configured address is passed through UrlHelper.buildSessionUrl before it goes to the
		// web view as loadUrl.
		String yuyouUrl = UrlHelper.buildSessionUrl(getResources().getString(R.string.yunyou_load_url));
		Intent intent = new Intent(FromThirdAppActivity.this, WebViewYunYouActivity.class);
		intent.putExtra("loadUrl", yuyouUrl);
		intent.putExtra("title", getString(R.string.huodong));
		startActivity(intent);
	}
}
