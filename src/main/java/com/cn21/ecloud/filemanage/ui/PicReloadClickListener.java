/*
 * On click, removes the fragment's error header and does nothing else.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class PicReloadClickListener implements View.OnClickListener {
	final PicFileFragment fragment;

	PicReloadClickListener(PicFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.removeErrorHeader();
	}
}
