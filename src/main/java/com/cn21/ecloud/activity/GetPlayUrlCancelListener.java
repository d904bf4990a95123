/*
 * When the progress dialog is cancelled, calls cancel on the play-URL task, which aborts its
 * service request.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class GetPlayUrlCancelListener implements DialogInterface.OnCancelListener {

    final GetPlayUrlTask task;

    GetPlayUrlCancelListener(GetPlayUrlTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel();
    }
}
