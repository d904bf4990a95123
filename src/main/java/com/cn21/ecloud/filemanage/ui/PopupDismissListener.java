/*
 * When the popup menu closes, the activity window returns to full opacity: the listener reads the
 * window attributes, sets alpha to 1.0 and writes them back.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final CloudFileFragment.MenuHelper fragmentHolder;
    PopupDismissListener(CloudFileFragment.MenuHelper holder) {
        this.fragmentHolder = holder;
    }

    @Override
    public void onDismiss() {
        final WindowManager.LayoutParams attributes = fragmentHolder.fragment.getActivity().getWindow().getAttributes();
        // setAttributes has to be called, because changing the returned params alone does not
        // update the window.
        attributes.alpha = 1.0f;
        fragmentHolder.fragment.getActivity().getWindow().setAttributes(attributes);
    }

}
