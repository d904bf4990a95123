/*
 * Runs when the downloaded fragment's popup menu closes. It sets the host activity window's alpha
 * back to 1, so the window is drawn fully opaque again.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

class DownloadedDismissListener implements PopupWindow.OnDismissListener {

    final TransferDownloadedFragment.MenuViewProvider helper;

    DownloadedDismissListener(TransferDownloadedFragment.MenuViewProvider helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss() {
        Window window = helper.fragment.getActivity().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 1f;
        // A change to the attributes object takes effect only when it is passed back through
        // setAttributes.
        helper.fragment.getActivity().getWindow().setAttributes(attributes);
    }
}
