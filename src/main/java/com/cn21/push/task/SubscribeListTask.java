/*
 * Gets the list of pub accounts bound to this device. The device id is resolved on the background
 * thread first and then sent with the appId and appSecret; the answer string goes to the callback
 * on the main thread.
 */
package com.cn21.push.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cn21.push.api.PriorityConfig;
import com.cn21.push.callback.StringCallbackH;

/**
 * 获取用户绑定公众号列表
 */
public class SubscribeListTask extends AsyncTask<Void, Void, String> {

	private final Context context;
	private final long appId;
	private final String appSecret;
	private final StringCallbackH callback;

	public SubscribeListTask(Context context, long appId, String appSecret, StringCallbackH callback) {
		this.context = context;
		this.appId = appId;
		this.appSecret = appSecret;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... params) {
		String deviceId = PriorityConfig.getDeviceId(context, appId, appSecret);
		return PriorityConfig.getSubscribeList(context, appId, deviceId, appSecret);
	}

	@Override
	protected void onPostExecute(String result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
