/*
 * On click, only hides the activity's error tip; no reload or other state change follows.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class AddPicUpdateListener implements View.OnClickListener {
	final AddPicToAlbumActivity activity;
	
	AddPicUpdateListener(AddPicToAlbumActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        activity.hideErrorTip();
    }
}
