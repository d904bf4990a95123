package com.cn21.ecloud.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * When the dialog is cancelled, returns result code -1 (RESULT_OK) with isPass false and the
 * "which" extra echoed as "result". The caller must read isPass rather than the result code to
 * spot this failure.
 */
class GesturePasswordCancelListener implements DialogInterface.OnCancelListener {

    final SetGesturePasswordActivity activity;

    GesturePasswordCancelListener(SetGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Intent intent = new Intent();
        intent.putExtra("result", this.activity.getIntent().getStringExtra("which"));
        intent.putExtra("isPass", false);
        this.activity.activity.setResult(-1, intent);
        this.activity.activity.finish();
    }
}
