/*
 * On click, calls refresh(true) on the activity, unlike pull-down refresh, which passes false.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class AddPicReloadListener implements View.OnClickListener {
	final AddPicToAlbumActivity activity;
	
	AddPicReloadListener(AddPicToAlbumActivity activity) {
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
        activity.refresh(true);
    }

}
