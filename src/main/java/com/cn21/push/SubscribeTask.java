package com.cn21.push;

import android.content.Context;
import android.os.AsyncTask;

import com.cn21.push.inter.ResponeListener;

import java.util.List;

/**
 * Raw AsyncTask: the background step subscribes, and the result string is delivered on the main
 * thread.
 */
class SubscribeTask extends AsyncTask {
	final NewPushServiceManager manager;
	private final Context context;
	private final long appId;
	private final List pubList;
	private final String info;
	private final long userId;
	private final ResponeListener listener;

	SubscribeTask(NewPushServiceManager manager, Context context, long appId, List pubList, String info, long userId, ResponeListener listener) {
		this.manager = manager;
		this.context = context;
		this.appId = appId;
		this.pubList = pubList;
		this.info = info;
		this.userId = userId;
		this.listener = listener;
	}

	protected String runSubscribe(Void... params) {
		return manager.subscribePub(this.context, this.appId, this.pubList, this.info, this.userId);
	}

	/**
	 * The listener is optional; with null the result is dropped.
	 */
	protected void deliverResult(String result) {
		super.onPostExecute(result);
		if(this.listener != null) {
			this.listener.onCallBack(result);
		}

	}

	/**
	 * Runs on a worker thread, so subscribePub must not touch views.
	 */
	protected Object doInBackground(Object... params) {
		return this.runSubscribe((Void[])params);
	}

	/**
	 * Runs on the main thread; the cast holds because doInBackground returns a String.
	 */
	protected void onPostExecute(Object result) {
		this.deliverResult((String)result);
	}
}
