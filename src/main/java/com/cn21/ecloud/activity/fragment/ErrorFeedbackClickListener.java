/*
 * Click handler for the feedback link on the service-error layout; it opens feedback through
 * CommonUtils with the fragment's activity.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class ErrorFeedbackClickListener implements View.OnClickListener {
	final ShareSentFragment fragment;

	ErrorFeedbackClickListener(final ShareSentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.openFeedback(fragment.activity);
	}
}
