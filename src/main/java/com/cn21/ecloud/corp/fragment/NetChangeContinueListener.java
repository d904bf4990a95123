package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class NetChangeContinueListener implements View.OnClickListener {
	final boolean fromCache;
	final CorpShareFileFragment fragment;

	NetChangeContinueListener(final CorpShareFileFragment fragment,boolean fromCache) {

		this.fragment=fragment;
		this.fromCache = fromCache;
	}

	@Override
	public void onClick(View view) {
		// Clears the global familyFlag, which DownloadConfirmClickListener2 checks before asking
		// about the network. Then queues the upload with false.
		AppGlobals.familyFlag = false;
		fragment.queueUpload(fromCache, false);
	}
}
