/*
 * Click handler that clears the global family flag and then starts an upload, passing false where
 * the selected-files handler passes true.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class ShowAllClickListener implements View.OnClickListener {
	final HomeCloudFileFragment fragment;

	final boolean isHome;

	ShowAllClickListener(HomeCloudFileFragment fragment, boolean isHome) {
		this.fragment = fragment;
		this.isHome = isHome;
	}

	@Override
	public void onClick(View v) {
		AppGlobals.familyFlag = false;
		fragment.doUpload(isHome, false);
	}
}
