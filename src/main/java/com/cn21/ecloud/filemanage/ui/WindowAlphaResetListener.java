/*
 * Dismiss listener for the selection menu popup that sets the activity window's alpha back to
 * fully opaque.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
    final GroupFileFragment.SelectionMenu owner;

    WindowAlphaResetListener(GroupFileFragment.SelectionMenu selectionMenu) {
        owner = selectionMenu;
    }

    @Override
    public void onDismiss() {
        // The current attributes are read, changed and written back, because setAttributes takes
        // the whole parameter set.
        WindowManager.LayoutParams lp = owner.fragment.getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        owner.fragment.getActivity().getWindow().setAttributes(lp);
    }
}
