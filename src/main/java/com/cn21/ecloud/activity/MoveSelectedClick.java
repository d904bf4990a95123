/*
 * Button handler that reads the photos checked at the moment of the tap and passes them straight
 * to movePhotos, without going through the bottom menu's pendingAction route.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

import java.util.List;

class MoveSelectedClick extends ClickListenerBase {
    final AlbumPicsActivity activity;

    MoveSelectedClick(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        List<PhotoFile> files = activity.picController.getCheckedPhotos();

        activity.movePhotos(files);
    }
}
