/*
 * Click handler that takes the downloaded fragment out of edit mode, reaching it through the
 * MenuViewProvider's fragment reference.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

class ExitEditClickListener implements View.OnClickListener {

    final TransferDownloadedFragment.MenuViewProvider helper;

    ExitEditClickListener(TransferDownloadedFragment.MenuViewProvider helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.fragment.exitEditMode();
    }
}
