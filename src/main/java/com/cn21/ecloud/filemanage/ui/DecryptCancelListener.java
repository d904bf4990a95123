/*
 * Cancel handler for DecryptTask's progress dialog; it clears the selection UI of the task's
 * fragment the same way CancelOperationDialogListener does.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.DialogInterface;
import android.view.ViewGroup;

class DecryptCancelListener implements DialogInterface.OnCancelListener {

        DecryptCancelListener(DecryptTask decrypttask) {
            this.decryptTask = decrypttask;
        }

        @Override
        public void onCancel(DialogInterface dialoginterface) {
            // Reaches the fragment through decryptTask, so the cleanup applies to the fragment
            // that started the decrypt.
            decryptTask.fragment.exitSelectionMode();
            dialoginterface.dismiss();
            ((ViewGroup) decryptTask.fragment.getActivity().
                    getWindow().getDecorView()).removeView(decryptTask.fragment.menuView);
            decryptTask.fragment.menuView = null;
        }

        final DecryptTask decryptTask;
}
