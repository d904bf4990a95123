/*
 * Dismiss handler for a popup menu of the received-share tab; it sets the host activity window's
 * alpha back to 1, restoring full opacity.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final ShareFileReceivedFragment.ShareTabViews holder;

	PopupDismissListener(final ShareFileReceivedFragment.ShareTabViews holder) {
		this.holder = holder;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams p = holder.fragment.getActivity()
				.getWindow().getAttributes();
		p.alpha = 1f;
		holder.fragment.getActivity().getWindow()
				.setAttributes(p);
	}

}
