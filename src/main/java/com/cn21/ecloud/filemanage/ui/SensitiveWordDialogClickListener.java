/*
 * Button handler for the sensitive-word dialog shown by CreateGroupTask; it only dismisses that
 * dialog.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

/** sensitive word */
class SensitiveWordDialogClickListener implements android.view.View.OnClickListener {
        final CreateGroupTask createTask;
        final ConfirmDialog confirmDialog;

        SensitiveWordDialogClickListener(CreateGroupTask creategrouptask, ConfirmDialog dlg) {
            createTask = creategrouptask;
            confirmDialog = dlg;
        }

        @Override
        public void onClick(View view) {
            // The group creation is not started again here; the stored createTask is not called.
            confirmDialog.dismiss();
        }
   }
