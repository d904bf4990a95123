/*
 * Click handler that closes ExtraToolActivity by calling finish, whichever view was clicked.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class ExtraToolCloseListener implements View.OnClickListener {
    final ExtraToolActivity activity;

    ExtraToolCloseListener(ExtraToolActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
