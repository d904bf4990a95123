package com.cn21.ecloud.activity;

import android.content.DialogInterface;

import com.cn21.common.task.Cancelable;

class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final VersionCheckCallback2 callback;
    final Cancelable cancelable;

    ProgressCancelListener(VersionCheckCallback2 versionCheckCallback2, Cancelable cancelable) {
        this.callback = versionCheckCallback2;
        this.cancelable = cancelable;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the cancelable is cancelled; the held callback is left as it is.
        cancelable.cancel();
    }
}
