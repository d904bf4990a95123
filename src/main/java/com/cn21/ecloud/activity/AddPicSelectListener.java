/*
 * On click, calls CommonUtils.openFeedback with the activity; unlike AddPicDoneListener it leaves
 * the error tip as it is.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class AddPicSelectListener implements View.OnClickListener {
	final AddPicToAlbumActivity activity;
	
	AddPicSelectListener(AddPicToAlbumActivity activity) {
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
        CommonUtils.openFeedback(activity);
    }

}
