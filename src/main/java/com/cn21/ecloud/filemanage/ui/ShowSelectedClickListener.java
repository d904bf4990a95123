package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class ShowSelectedClickListener implements View.OnClickListener {
	final HomeCloudFileFragment fragment;

	final boolean flag;

	ShowSelectedClickListener(HomeCloudFileFragment fragment, boolean flag) {
		this.fragment = fragment;
		this.flag = flag;
	}

	@Override
	public void onClick(View v) {
		// Same upload as ShowAllClickListener, but it passes true and leaves AppGlobals.familyFlag
		// unchanged.
		fragment.doUpload(flag, true);
	}
}
