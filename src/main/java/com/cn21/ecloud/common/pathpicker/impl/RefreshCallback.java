/*
 * Updates the picker screen after a pull-to-refresh reload. On success the title gets the folder
 * name and the list is shown again with the new count. On both success and error the refresh state
 * ends and an open loading dialog is closed.
 */
package com.cn21.ecloud.common.pathpicker.impl;

final class RefreshCallback implements PathPickerWorker.PickerCallback {

    final PullRefreshListener outer;

    RefreshCallback(PullRefreshListener outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {
        // The dialog is shown only when the list is empty, so a refresh over rows already on
        // screen shows no dialog.
        if (outer.activity.itemCount == 0 && outer.activity.loadingDialog != null) {
            outer.activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(int count, String currentName) {
        outer.activity.headerBar.h_title.setText(currentName);
        outer.activity.onListRefreshed();
        outer.activity.showDirectories(count);
        if (outer.activity.loadingDialog != null && outer.activity.loadingDialog.isShowing()) {
            outer.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Exception e) {
        outer.activity.onListRefreshed();
        if (outer.activity.loadingDialog != null && outer.activity.loadingDialog.isShowing()) {
            outer.activity.loadingDialog.dismiss();
        }
    }
}
