/*
 * Click listener that reloads ChooseCloudFileFragment's list under the current sort settings. It
 * copies initialRequestParam and sets recursive loading, bypasses the cache, applies the saved
 * sort field and direction, and loads the list with a RefreshTask.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.AppPreferences;

class FileSortClickListener extends ClickListenerBase {
    final ChooseCloudFileFragment owner;

    FileSortClickListener(ChooseCloudFileFragment chooseCloudFileFragment) {
        owner = chooseCloudFileFragment;
    }

    @Override
    public void onViewClick(View v) {
        // A copy is changed so that initialRequestParam keeps its own values between clicks.
        FileListRequest backup = this.owner.initialRequestParam.copy();
        backup.recursive = true;
        backup.fromCache = false;
        backup.orderBy = AppPreferences.getFileSortFieldName(this.owner.getActivity());
        backup.descending = AppPreferences.isFileSortDescending(this.owner.getActivity());
        this.owner.loadFileList(backup, this.owner.new RefreshTask(backup));
    }
}
