/*
 * Closes the activity's shared static confirm dialog when clicked, and does nothing else.
 */
package com.cn21.ecloud.common.contactselect.impl;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    DismissClickListener() {
        super();
    }

    @Override
    public void onClick(final View view) {
        ContactSelectActivity.confirmDialog.dismiss();
    }
}
