/*
 * Click handler for the upload button that starts the activity's upload task, the same call the
 * title bar listener makes.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class UploadOnClickListener extends ClickListenerBase {
    final AlbumPicsActivity activity;

    UploadOnClickListener(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.startUploadTask();
    }
}
