/*
 * Activity that takes intents from the WX SDK: onCreate passes its intent to the SDK's
 * handleIntent, which calls back onReq for incoming requests or onResp for the results of earlier
 * requests. A type 3 request forwards this intent's extras to ChooseFileActivity with isFromWX
 * set; a response is broadcast locally with its errCode, shown as a toast, and then the activity
 * finishes.
 */
package com.cn21.ecloud.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.ChooseFileActivity;
import com.cn21.ecloud.base.AppConstants;
import com.cn21.ecloud.base.BaseActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调入口，处理来自微信的请求和分享结果
 */
public class WXEntryActivity extends BaseActivity implements
		IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent();
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case 3:// 微信向本应用请求消息
			// 跳转到选择文件页面，并传递微信请求中的数据
			Intent intent = new Intent(this, ChooseFileActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isFromWX", true);
			// putAll copies every extra the SDK delivered, so ChooseFileActivity sees the request
			// data next to isFromWX.
			bundle.putAll(getIntent().getExtras());
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
        // The local broadcast carries the raw errCode, so in-app listeners on this action learn
        // the outcome before the toast; any code other than the three named ones falls to the
        // unknown message.
        Intent intent = new Intent("com.cn21.ecloud.ACTION_WX_RESULT");
        intent.putExtra("errCode", resp.errCode);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        
		int result = 0;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.share_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
            result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
            result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        finish();
	}

	private IWXAPI getWxApi() {
		return WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, false);
	}

	private void handleIntent() {
		Log.i("WXEntryActivity", "handleIntent()");

		IWXAPI api = getWxApi();
		if (api == null) {
			Log.e("WXEntryActivity",
					"please don't return null by calling getIWXAPI()");
		} else {
			api.handleIntent(getIntent(), this);
		}
	}
}
