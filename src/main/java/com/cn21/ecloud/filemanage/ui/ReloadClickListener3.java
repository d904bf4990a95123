/*
 * Click handler that only hides the fragment's error tip header; despite its name it starts no
 * reload.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class ReloadClickListener3 implements View.OnClickListener {

	// 父窗口
	final HomeCloudFileFragment fragment;

	ReloadClickListener3(HomeCloudFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.hideErrorTipHeader();
	}
}
