/*
 * Forwards a click on a directory list row to the activity, passing the row index so that folder
 * is loaded.
 */
package com.cn21.ecloud.common.pathpicker.impl;

final class ItemClickCallback implements DirectoryListWorker.DirectoryClickListener {

    final PathPickerActivity activity;

    ItemClickCallback(PathPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDirectoryClick(int index) {
        activity.loadFolder(index);
    }

}
