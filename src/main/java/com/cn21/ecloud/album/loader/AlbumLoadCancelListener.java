/*
 * Links the loading dialog's cancel event to AlbumLoadTask.cancel, so cancelling the dialog stops
 * the load and drops the dialog.
 */
package com.cn21.ecloud.album.loader;

import android.content.DialogInterface;

class AlbumLoadCancelListener implements DialogInterface.OnCancelListener {

    final AlbumLoadTask task;

    AlbumLoadCancelListener(AlbumLoadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel();
    }

}
