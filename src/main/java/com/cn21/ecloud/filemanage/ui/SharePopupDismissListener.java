/*
 * When ShareFileFragment's popup is dismissed, sets the activity window's alpha back to 1.0, fully
 * opaque, by reading the window attributes, changing alpha and writing them back with
 * setAttributes so the window applies it.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class SharePopupDismissListener implements PopupWindow.OnDismissListener {
    private final ShareFileFragment.SelectionBarProvider holder;

    SharePopupDismissListener(ShareFileFragment.SelectionBarProvider holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams attributes = holder.fragment.getActivity().getWindow().getAttributes();
        attributes.alpha = 1.0F;
        holder.fragment.getActivity().getWindow().setAttributes(attributes);
    }
}
