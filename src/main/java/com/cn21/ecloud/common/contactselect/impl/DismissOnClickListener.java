/*
 * Runs a wrapped click listener first, then closes the shared static confirm dialog.
 */
package com.cn21.ecloud.common.contactselect.impl;

import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {
    final View.OnClickListener listener;

    DismissOnClickListener(final View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final View view) {
        // The wrapped listener receives null rather than the clicked view.
        this.listener.onClick(null);
        ContactSelectActivity.confirmDialog.dismiss();
    }
}
