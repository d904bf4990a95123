/*
 * Takes the folder the worker reports as current, overwrites its path with the worker's current
 * path string, and forwards it to the activity's result callback; a null folder is dropped without
 * a call.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.pathpicker.PathPicker;

final class FolderSelectCallback implements PathPicker.PickerCallback {

    final PathPickerActivity activity;

    FolderSelectCallback(PathPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(Object value) {
        // 默认使用最新设置的当前目录
        Folder folder = (Folder) value;

        if (folder != null) {
            folder._path = activity.worker.getCurrentPath();
            activity.callbackData.onPicked(folder);
        }

    }

}
