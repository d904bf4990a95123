/*
 * Marks one message as read on the push server on a background thread and hands the server's
 * answer string to the callback on the main thread.
 */
package com.cn21.push.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cn21.push.api.PriorityConfig;
import com.cn21.push.callback.StringCallbackJ;

/**
 * 标记消息已读
 */
public class MarkReadTask extends AsyncTask<Void, Void, String> {

	private final Context context;
	private final long appId;
	private final String msgId;
	private final String appSecret;
	private final StringCallbackJ callback;

	public MarkReadTask(Context context, long appId, String msgId, String appSecret, StringCallbackJ callback) {
		this.context = context;
		this.appId = appId;
		this.msgId = msgId;
		this.appSecret = appSecret;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... params) {
		// The device id is resolved first because markRead needs it along with the message id.
		String deviceId = PriorityConfig.getDeviceId(context, appId, appSecret);
		return PriorityConfig.markRead(context, appId, msgId, deviceId, appSecret);
	}

	@Override
	protected void onPostExecute(String result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
