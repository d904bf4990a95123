/*
 * Background task that passes a text and a file id to the ecloud service's messageArrive call,
 * expecting params in that order as a String and then a Long. Failures are printed and not
 * reported. onPostExecute ends in onSent, which only checks whether the owner's activity is still
 * alive.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

class MicroBlogSendTask extends BaseAsyncTask<Object, Void, Void> {
	final MicroBlogPublisher owner;

	MicroBlogSendTask(MicroBlogPublisher owner, BaseActivity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	protected void onPostExecute(Void result) {
		onSent(result);
	}

	@Override
	protected Void doInBackground(Object... params) {
		try {
			ensureEcloudService();
			String blogDesc = (String) params[0];
			Long fileId = (Long) params[1];
			ecloudService.messageArrive(blogDesc, fileId);
		} catch (Exception err) {
			err.printStackTrace();
		}

		return null;
	}

	protected void onSent(Void result) {
		if (owner.activity == null || owner.activity.isFinishing()) {
			return;
		}
	}
}
