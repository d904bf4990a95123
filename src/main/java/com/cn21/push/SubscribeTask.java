/*
 * Runs manager.subscribePub on a background thread with the publisher id, topics, request id and
 * expiry captured at construction. The returned string is then delivered on the main thread to the
 * optional listener. The raw AsyncTask types make doInBackground and onPostExecute bridge to the
 * typed methods through casts.
 */
package com.cn21.push;

import android.content.Context;
import android.os.AsyncTask;

import com.cn21.push.inter.ResponeListener;

import java.util.List;

class SubscribeTask extends AsyncTask {
	final NewPushServiceManager manager;
	private final Context context;
	private final long pubId;
	private final List topics;
	private final String requestId;
	private final long expireSeconds;
	private final ResponeListener listener;

	SubscribeTask(NewPushServiceManager manager, Context context, long pubId, List topics, String requestId, long expireSeconds, ResponeListener listener) {
		this.manager = manager;
		this.context = context;
		this.pubId = pubId;
		this.topics = topics;
		this.requestId = requestId;
		this.expireSeconds = expireSeconds;
		this.listener = listener;
	}

	protected String runSubscribe(Void... params) {
		return manager.subscribePub(this.context, this.pubId, this.topics, this.requestId, this.expireSeconds);
	}

	/**
	 * Calls the base onPostExecute first, then skips the listener when it is null.
	 */
	protected void deliverResult(String result) {
		super.onPostExecute(result);
		if(this.listener != null) {
			this.listener.onCallBack(result);
		}

	}

	/**
	 * Runs on the worker thread; execution arguments do not affect the call.
	 */
	protected Object doInBackground(Object... params) {
		return this.runSubscribe((Void[])params);
	}

	protected void onPostExecute(Object result) {
		this.deliverResult((String)result);
	}
}
