/*
 * When the dialog it is attached to is dismissed, finishes the activity hosting the AddFilesTask's
 * fragment.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {
    final AddFilesTask host;

    DismissFinishListener(AddFilesTask host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.fragment.getActivity().finish();
    }
}
