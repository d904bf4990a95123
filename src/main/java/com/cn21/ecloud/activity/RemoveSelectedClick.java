package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

import java.util.List;

/**
 * Removes the checked photos directly; the menu route goes through pendingAction 2 instead.
 */
class RemoveSelectedClick extends ClickListenerBase {
    final AlbumPicsActivity activity;

    RemoveSelectedClick(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        List<PhotoFile> files = activity.picController.getCheckedPhotos();

        activity.confirmDelete(files);
    }
}
