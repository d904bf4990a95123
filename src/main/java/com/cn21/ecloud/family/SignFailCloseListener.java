/*
 * Click handler for the close button of the sign-failure dialog. Its only effect is to dismiss
 * that dialog.
 */
package com.cn21.ecloud.family;

import android.view.View;

import com.cn21.ecloud.ui.widget.FullWidthDialog;

final class SignFailCloseListener implements View.OnClickListener {
    final FullWidthDialog dialog;

    SignFailCloseListener(FullWidthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
