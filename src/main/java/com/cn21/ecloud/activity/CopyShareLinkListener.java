/*
 * Copies the shown share URL and access code to the clipboard, then confirms with a toast.
 */
package com.cn21.ecloud.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class CopyShareLinkListener implements View.OnClickListener{
	final CreateShareLinkAcitivity activity;

	CopyShareLinkListener(final CreateShareLinkAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager copy = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The two texts are joined by one space, so URL text U and code text C give the clip "U
		// C".
		copy.setText(activity.mShareUrlTv.getText() + " " + activity.mAccessCodeTv.getText());
		CommonUtils.showToast(activity, "复制成功");
	
	}
}
