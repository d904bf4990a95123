/*
 * On click, calls CommonUtils.openFeedback with the activity and then hides the activity's error
 * tip.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class AddPicDoneListener implements View.OnClickListener {
	final AddPicToAlbumActivity activity;
	
	AddPicDoneListener(AddPicToAlbumActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        CommonUtils.openFeedback(activity);
        activity.hideErrorTip();
    }
}
