/*
 * Popup dismissal handler that sets the hosting activity's window alpha back to fully opaque.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final CorpShareFileFragment.MenuController menu;
    PopupDismissListener(final CorpShareFileFragment.MenuController menu) {
        this.menu= menu;
    }
    @Override
    public void onDismiss() {
        final WindowManager.LayoutParams attributes = this.menu.fragment.getActivity().getWindow().getAttributes();
        attributes.alpha = 1.0f;
        // The edited attributes only take effect once they are set back on the window.
        this.menu.fragment.getActivity().getWindow().setAttributes(attributes);
    }
}
