/*
 * Calls PriorityConfig.getReason on a background thread with only the appId and appSecret, sending
 * no device id, and passes the answer string to the callback on the main thread.
 */
package com.cn21.push.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cn21.push.api.PriorityConfig;
import com.cn21.push.callback.StringCallbackF;

/**
 * 获取登录公众号
 */
public class ReasonTask extends AsyncTask<Void, Void, String> {

	private final Context context;
	private final long appId;
	private final String appSecret;
	private final StringCallbackF callback;

	public ReasonTask(Context context, long appId, String appSecret, StringCallbackF callback) {
		this.context = context;
		this.appId = appId;
		this.appSecret = appSecret;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... params) {
		return PriorityConfig.getReason(context, appId, appSecret);
	}

	@Override
	protected void onPostExecute(String result) {
		// Skipped when no callback was given.
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
