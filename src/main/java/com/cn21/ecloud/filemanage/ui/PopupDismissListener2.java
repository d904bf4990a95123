/*
 * Dismiss handler that sets the activity window's alpha back to 1.0, fully opaque, when the popup
 * closes.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {

	// 父menu对象
	final HomeCloudFileFragment.ActionBarController menu;

	PopupDismissListener2(HomeCloudFileFragment.ActionBarController menu) {
		this.menu = menu;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = menu.fragment.getActivity().getWindow()
				.getAttributes();
		lp.alpha = 1.0f;
		// The changed attributes must be set back on the window for the alpha to take effect.
		menu.fragment.getActivity().getWindow().setAttributes(lp);
	}

}
