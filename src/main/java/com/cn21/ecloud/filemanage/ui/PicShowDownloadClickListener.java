/*
 * On click, calls the fragment's uploadCameraPhoto with true and leaves the global familyFlag
 * unchanged.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class PicShowDownloadClickListener implements View.OnClickListener {
	final PicFileFragment fragment;

	PicShowDownloadClickListener(PicFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        fragment.uploadCameraPhoto(true);
	}
}
