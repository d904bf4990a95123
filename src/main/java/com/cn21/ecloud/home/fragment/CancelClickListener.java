/*
 * Cancel button of the selection header: leaves edit mode, which clears every selection and tells
 * mode observers the mode is NORMAL.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final RemoteDownloadFragment.MenuFooterProvider provider;

    CancelClickListener(RemoteDownloadFragment.MenuFooterProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClick(View v) {
        provider.fragment.exitEditMode();
    }
}
