/*
 * Closes the given CaptureActivity when its view is clicked; the scanner's header back area uses
 * it.
 */
package com.cn21.ecloud.zxing.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final CaptureActivity activity;
	
	FinishOnClickListener(CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
