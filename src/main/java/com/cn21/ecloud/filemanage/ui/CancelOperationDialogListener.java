/*
 * Cancel handler for an operation dialog; it undoes the fragment's selection UI by leaving
 * selection mode, closing the dialog and removing the menu view from the activity's decor view.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.DialogInterface;
import android.view.ViewGroup;

class CancelOperationDialogListener implements DialogInterface.OnCancelListener {

        CancelOperationDialogListener(CloudFileFragment cloudfilefragment) {
            this.fragment = cloudfilefragment;
        }

        @Override
        public void onCancel(DialogInterface dialoginterface) {
            // getActivity() is used without a null check, so this must only run while the fragment
            // is attached.
            fragment.exitSelectionMode();
            dialoginterface.dismiss();
            ((ViewGroup) fragment.getActivity().getWindow().
                    getDecorView()).removeView(fragment.menuView);
            fragment.menuView = null;
        }

        final CloudFileFragment fragment;
}
