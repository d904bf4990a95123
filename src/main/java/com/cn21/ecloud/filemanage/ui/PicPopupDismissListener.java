/*
 * When the popup menu closes, sets the activity window's alpha back to fully opaque by reading,
 * changing and writing back its layout attributes.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PicPopupDismissListener implements PopupWindow.OnDismissListener {
	final PicFileFragment.ActionBarController owner;

	PicPopupDismissListener(PicFileFragment.ActionBarController owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = owner.fragment.getActivity().getWindow().getAttributes();
		lp.alpha = 1.0f;
		// The changed alpha only takes effect once the attributes are written back to the window.
		owner.fragment.getActivity().getWindow().setAttributes(lp);
	};
}
