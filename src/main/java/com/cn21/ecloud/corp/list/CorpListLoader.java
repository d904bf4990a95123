/*
 * Starts a background fetch of the corp list: each loadCorps call runs a new CorpListTask on the
 * host activity's music executor and registers it through addRequest, and the task then reports to
 * the Callback.
 */
package com.cn21.ecloud.corp.list;

import android.content.Context;

import com.cn21.ecloud.base.BaseActivity;

public class CorpListLoader {

	/**
	 * Must be a BaseActivity, because both loadCorps and the task cast it.
	 */
	Context mContext;
	Callback callback;

	public CorpListLoader(Context context, Callback callback) {
		this.mContext = context;
		this.callback = callback;
	}

	public void loadCorps() {
		((BaseActivity) this.mContext).addRequest(new CorpListTask(this, (BaseActivity) this.mContext).executeOnExecutor(
				((BaseActivity) this.mContext).getMusicExecutor(), new Void[0]));
	}

	public interface Callback {
		void onPreExecute();

		void onSuccess();

		void onError(Throwable tr);
	}
	
}
