/*
 * Hands a click on the attached view to the folder screen's external storage check.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class LocalImageFolderNextListener implements View.OnClickListener {
	final LocalImageFolder2Activity activity;

	LocalImageFolderNextListener(LocalImageFolder2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.checkExternalStorage();
	}
}
