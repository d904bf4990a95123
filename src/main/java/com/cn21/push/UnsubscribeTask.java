/*
 * Runs manager.unSubscribePub on a background thread with the publisher id, mode and keywords
 * captured at construction. The string result is then handed on the main thread to the optional
 * listener. Casts in doInBackground and onPostExecute bridge the raw AsyncTask types to the typed
 * methods.
 */
package com.cn21.push;

import android.content.Context;
import android.os.AsyncTask;

import com.cn21.push.inter.ResponeListener;

import java.util.List;

class UnsubscribeTask extends AsyncTask {
	final NewPushServiceManager manager;
	private final Context context;
	private final long pubId;
	private final int mode;
	private final List keywords;
	private final ResponeListener listener;

	UnsubscribeTask(NewPushServiceManager manager, Context context, long pubId, int mode, List keywords, ResponeListener listener) {
		this.manager = manager;
		this.context = context;
		this.pubId = pubId;
		this.mode = mode;
		this.keywords = keywords;
		this.listener = listener;
	}

	protected String runUnsubscribe(Void... params) {
		return manager.unSubscribePub(this.context, this.pubId, this.mode, this.keywords);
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

	protected Object doInBackground(Object... params) {
		return this.runUnsubscribe((Void[])params);
	}

	protected void onPostExecute(Object result) {
		this.deliverResult((String)result);
	}
}
