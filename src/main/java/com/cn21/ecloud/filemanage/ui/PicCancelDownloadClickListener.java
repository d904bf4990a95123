/*
 * Clears the global familyFlag and then calls the fragment's uploadCameraPhoto with false, so any
 * read of the flag during that call sees false.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class PicCancelDownloadClickListener implements View.OnClickListener {
	final PicFileFragment fragment;

	PicCancelDownloadClickListener(PicFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	    AppGlobals.familyFlag = false;
        fragment.uploadCameraPhoto(false);
	}
}
