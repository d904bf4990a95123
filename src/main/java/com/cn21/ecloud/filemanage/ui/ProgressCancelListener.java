package com.cn21.ecloud.filemanage.ui;

import android.content.DialogInterface;
import android.view.ViewGroup;

/**
 * Cancel handler for a progress dialog: it leaves selection mode and detaches the fragment's
 * overlay menu view.
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final CloudFileFragment fragment;

    ProgressCancelListener(CloudFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.fragment.exitSelectionMode();
        dialog.dismiss();
        ((ViewGroup)this.fragment.getActivity().getWindow().getDecorView()).removeView(this.fragment.menuView);
        // Null marks the menu as detached, the same way the encrypt success path resets it.
        this.fragment.menuView = null;
    }
}
