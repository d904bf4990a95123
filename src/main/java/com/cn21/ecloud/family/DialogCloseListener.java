/*
 * Click handler whose only effect is to dismiss the FullWidthDialog it was built with.
 */
package com.cn21.ecloud.family;

import android.view.View;

import com.cn21.ecloud.ui.widget.FullWidthDialog;

final class DialogCloseListener implements View.OnClickListener {
    final FullWidthDialog dialog;

    DialogCloseListener(FullWidthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
