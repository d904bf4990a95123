/*
 * When the popup menu is dismissed, sets the activity window's alpha back to 1.0, which is fully
 * opaque. The changed params are written back with setAttributes, because editing the fetched
 * params alone does not apply them.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

class WindowAlphaResetListener implements PopupWindow.OnDismissListener {

    final CorpCompanyFileFragment.MenuHelper container;

    WindowAlphaResetListener(CorpCompanyFileFragment.MenuHelper helper) {
        container = helper;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = container.fragment.getActivity().getWindow().getAttributes();
        params.alpha = 1.0f;
        container.fragment.getActivity().getWindow().setAttributes(params);
    }
}
