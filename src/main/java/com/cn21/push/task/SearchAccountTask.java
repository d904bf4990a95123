/*
 * Searches pub accounts by the topic string on a background thread and passes the server's answer
 * to the callback on the main thread.
 */
package com.cn21.push.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cn21.push.api.PriorityConfig;
import com.cn21.push.callback.StringCallbackN;

/**
 * 搜索公众号
 */
public class SearchAccountTask extends AsyncTask<Void, Void, String> {

	private final Context context;
	private final long appId;
	private final String topic;
	private final String appSecret;
	private final StringCallbackN callback;

	public SearchAccountTask(Context context, long appId, String topic, String appSecret, StringCallbackN callback) {
		this.context = context;
		this.appId = appId;
		this.topic = topic;
		this.appSecret = appSecret;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... params) {
		return PriorityConfig.searchPubAccount(context, appId, topic, appSecret);
	}

	@Override
	protected void onPostExecute(String result) {
		// onPostExecute runs on the main thread, so the callback may update the UI; with no
		// callback the result is dropped.
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
