/*
 * Network-dialog button that calls queueUpload with true as the second argument and leaves
 * AppGlobals.familyFlag as it was.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

class NetChangeRetryListener implements View.OnClickListener {
	final boolean onlyFolders;
	final CorpShareFileFragment fragment;

	NetChangeRetryListener(final CorpShareFileFragment fragment,boolean onlyFolders) {

		this.fragment=fragment;
		this.onlyFolders = onlyFolders;
	}

	@Override
	public void onClick(View view) {
		fragment.queueUpload(onlyFolders, true);
	}
}
