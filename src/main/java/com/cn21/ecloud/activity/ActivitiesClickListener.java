/*
 * Finishes ActivitiesOrDlnaActivity when head_left_rlyt is tapped; any other view id falls to the
 * default branch and nothing happens.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;

class ActivitiesClickListener implements View.OnClickListener {
	final ActivitiesOrDlnaActivity activity;
	
	ActivitiesClickListener(ActivitiesOrDlnaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_rlyt:
			activity.finish();
            break;
		default:
            break;
		}
		
	}
}
