package com.cn21.ecloud.activity;

import android.view.View;

/**
 * Handles the cancel button of SetGesturePasswordActivity's dialogs. When allowCancel is set it
 * only dismisses confirmDialog; otherwise it marks the activity as allowed to finish and closes
 * it.
 */
class GestureCancelClickListener implements View.OnClickListener {

    final SetGesturePasswordActivity activity;

    GestureCancelClickListener(SetGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.allowCancel) {
            if(this.activity.confirmDialog != null) {
                this.activity.confirmDialog.dismiss();
                // Clearing the reference means a second click in this branch skips the dismiss.
                this.activity.confirmDialog = null;
            }
        }
        else {
            this.activity.canFinish = true;
            this.activity.finish();
        }
    }
}
