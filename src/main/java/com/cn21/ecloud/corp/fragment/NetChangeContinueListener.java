/*
 * Network-change dialog button for uploads: it clears AppGlobals.familyFlag and queues the upload
 * with false as the second argument, keeping the onlyFolders choice given at construction.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class NetChangeContinueListener implements View.OnClickListener {
	final boolean onlyFolders;
	final CorpShareFileFragment fragment;

	NetChangeContinueListener(final CorpShareFileFragment fragment,boolean onlyFolders) {

		this.fragment=fragment;
		this.onlyFolders = onlyFolders;
	}

	@Override
	public void onClick(View view) {
		AppGlobals.familyFlag = false;
		fragment.queueUpload(onlyFolders, false);
	}
}
