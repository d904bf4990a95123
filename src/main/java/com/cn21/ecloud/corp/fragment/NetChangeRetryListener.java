package com.cn21.ecloud.corp.fragment;

import android.view.View;

class NetChangeRetryListener implements View.OnClickListener {
	final boolean fromCache;
	final CorpShareFileFragment fragment;

	NetChangeRetryListener(final CorpShareFileFragment fragment,boolean fromCache) {

		this.fragment=fragment;
		this.fromCache = fromCache;
	}

	@Override
	public void onClick(View view) {
		// Unlike NetChangeContinueListener, leaves AppGlobals.familyFlag set and queues with true.
		fragment.queueUpload(fromCache, true);
	}
}
