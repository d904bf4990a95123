/*
 * After a load or a back step, applies the current folder's rights and stores its id as the
 * activity's parent folder id. It then updates the title, the back area by path depth, the path
 * text and the list. An error only ends the refresh state, and no dialog is touched here.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import android.view.View;

import java.io.File;

final class SimplePathCallback implements PathPickerWorker.PickerCallback {

    final PathPickerActivity activity;

    SimplePathCallback(PathPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int count, String currentName) {
        String path = activity.worker.getCurrentPath();
        PathPickerWorker.PathParams params = activity.worker.getCurrentParams();
        // getCurrentParams is called a second time; SimplePathPickerWorker leaves opRights null,
        // so applyPermissions gets null with that worker.
        String opright = activity.worker.getCurrentParams().opRights;
        activity.applyPermissions(opright);
        if (params != null) {
            activity.parentFolderId = params.id;
        }
        activity.headerBar.h_title.setText(currentName);
        // One path segment means the top level, so the back area is hidden; with separator "/",
        // "a" hides it and "a/b" shows it.
        if (path.split(File.separator).length <= 1) {
            activity.headerBar.h_left_rlyt.setVisibility(View.INVISIBLE);
        } else {
            activity.headerBar.h_left_rlyt.setVisibility(View.VISIBLE);
        }
        activity.mMoveFolder_tv.setText(path);
        activity.onListRefreshed();
        activity.showDirectories(count);
    }

    @Override
    public void onError(Exception e) {
        activity.onListRefreshed();
    }
}
