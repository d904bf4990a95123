/*
 * Handles the finish button of SetGesturePasswordActivity. The result is set on activity.activity,
 * while finish and the transition apply to activity itself.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;

/**
 * Finishes the screen with RESULT_OK. The incoming "which" extra is echoed back as "result".
 */
class SetGesturePasswordFinishListener implements View.OnClickListener {

    final SetGesturePasswordActivity activity;

    SetGesturePasswordFinishListener(SetGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("result", this.activity.getIntent().getStringExtra("which"));
        this.activity.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
        // Called after finish, so the screen leaves with the slide-right exit animation and with
        // no enter animation for the screen beneath it.
        this.activity.overridePendingTransition(0, R.anim.activity_translate_right_out);
    }
}
