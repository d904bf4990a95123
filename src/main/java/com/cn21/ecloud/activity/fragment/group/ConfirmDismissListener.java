/*
 * Click handler for a confirm dialog button that dismisses the dialog it was built with. The group
 * item click listener uses it for the frozen group tip.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class ConfirmDismissListener implements View.OnClickListener {

    final GroupItemClickListener listener;
    final ConfirmDialog dialog;

    ConfirmDismissListener(
            GroupItemClickListener groupItemClickListener,
            ConfirmDialog dialog) {
        listener = groupItemClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
