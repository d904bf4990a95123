/*
 * Reports an account for a pub account to the push server on a background thread. The pub id,
 * identify, gateWayID and expireSeconds go unchanged to PriorityConfig.reportAccount, and the
 * answer string is passed to the callback on the main thread.
 */
package com.cn21.push.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cn21.push.api.PriorityConfig;
import com.cn21.push.callback.StringCallbackL;

/**
 * 公众号登录，上报账号
 */
public class ReportAccountTask extends AsyncTask<Void, Void, String> {

	private final Context context;
	private final long appId;
	private final long prttyNumPubid;
	private final String identify;
	private final String gateWayID;
	private final long expireSeconds;
	private final String appSecret;
	private final StringCallbackL callback;

	public ReportAccountTask(Context context, long appId, long prttyNumPubid, String identify, String gateWayID, long expireSeconds, String appSecret, StringCallbackL callback) {
		this.context = context;
		this.appId = appId;
		this.prttyNumPubid = prttyNumPubid;
		this.identify = identify;
		this.gateWayID = gateWayID;
		this.expireSeconds = expireSeconds;
		this.appSecret = appSecret;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... params) {
		// All inputs are fixed in the constructor, and an AsyncTask runs only once, so each report
		// needs a new task.
		return PriorityConfig.reportAccount(context, appId, prttyNumPubid, identify, gateWayID,
				expireSeconds, appSecret);
	}

	@Override
	protected void onPostExecute(String result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
