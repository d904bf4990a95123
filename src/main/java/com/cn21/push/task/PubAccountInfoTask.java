/*
 * Fetches the information of one pub account by its pubId on a background thread and passes the
 * server's answer string to the callback on the main thread.
 */
package com.cn21.push.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cn21.push.api.PriorityConfig;
import com.cn21.push.callback.StringCallbackD;

/**
 * 获取公众号信息
 */
public class PubAccountInfoTask extends AsyncTask<Void, Void, String> {

	private final Context context;
	private final long appId;
	private final long pubId;
	private final String appSecret;
	private final StringCallbackD callback;

	public PubAccountInfoTask(Context context, long appId, long pubId, String appSecret, StringCallbackD callback) {
		this.context = context;
		this.appId = appId;
		this.pubId = pubId;
		this.appSecret = appSecret;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... params) {
		return PriorityConfig.getPubAccountInfo(context, appId, pubId, appSecret);
	}

	@Override
	protected void onPostExecute(String result) {
		// With a null callback the task still runs but its result is dropped.
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
