/*
 * Click listener that calls CommonUtils.openFeedback with the stored context and then dismisses
 * the confirm dialog it was built with.
 */
package com.cn21.ecloud.utils;

import android.content.Context;
import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

final class FeedbackClickListener implements View.OnClickListener {
    final Context context;
    final ConfirmDialog dialog;

    FeedbackClickListener(Context context, ConfirmDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openFeedback(context);
        dialog.dismiss();
    }
}
