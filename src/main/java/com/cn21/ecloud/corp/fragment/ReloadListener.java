/*
 * Click handler whose only effect is hiding the share fragment's error header.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

class ReloadListener implements View.OnClickListener {
	final CorpShareFileFragment fragment;

	ReloadListener(final CorpShareFileFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(final View view) {
		fragment.hideErrorHeader();
	}
}
