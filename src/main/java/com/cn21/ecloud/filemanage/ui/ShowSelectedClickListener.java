/*
 * Click handler that starts an upload with its second flag set to true and leaves the global
 * family flag as it is.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class ShowSelectedClickListener implements View.OnClickListener {
	final HomeCloudFileFragment fragment;

	final boolean isHome;

	ShowSelectedClickListener(HomeCloudFileFragment fragment, boolean isHome) {
		this.fragment = fragment;
		this.isHome = isHome;
	}

	@Override
	public void onClick(View v) {
		fragment.doUpload(isHome, true);
	}
}
