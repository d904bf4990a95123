/*
 * Sends a blog text with a file id in the background through MicroBlogSendTask on the activity's
 * network executor. Any exception while starting the task is only printed.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.base.BaseActivity;

public class MicroBlogPublisher {
	BaseActivity activity = null;

	public MicroBlogPublisher(BaseActivity activity) {
		this.activity = activity;
	}

	public void sendMessage(String blogText, Long fileId) {
		try {
			new MicroBlogSendTask(this, activity).executeOn(activity
					.getNetworkExecutor(), new Object[]{blogText, fileId});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
