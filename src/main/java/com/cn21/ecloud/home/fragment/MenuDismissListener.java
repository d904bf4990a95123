/*
 * Restores full window opacity when the right-hand popup menu closes, undoing the 0.9 alpha that
 * showMenu sets when the menu opens.
 */
package com.cn21.ecloud.home.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {
    final RemoteDownloadFragment.MenuFooterProvider provider;

    MenuDismissListener(RemoteDownloadFragment.MenuFooterProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onDismiss() {
        // getActivity() must still be non-null when the popup is dismissed.
        WindowManager.LayoutParams params = provider.fragment.getActivity().getWindow().getAttributes();
        params.alpha = 1.0f;
        provider.fragment.getActivity().getWindow().setAttributes(params);
    }
}
