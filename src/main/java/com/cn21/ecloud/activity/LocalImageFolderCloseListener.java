/*
 * Closes the folder screen when the attached view is clicked.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class LocalImageFolderCloseListener implements View.OnClickListener {
	final LocalImageFolder2Activity activity;

	LocalImageFolderCloseListener(LocalImageFolder2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
