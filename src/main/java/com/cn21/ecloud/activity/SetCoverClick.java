/*
 * Sets the first checked photo as the album cover. At least one photo must be checked, since an
 * empty selection makes get(0) throw.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

import java.util.List;

class SetCoverClick extends ClickListenerBase {
    final AlbumPicsActivity activity;

    SetCoverClick(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        List<PhotoFile> files = activity.picController.getCheckedPhotos();

        activity.setPhotoCover(files.get(0));
    }
}
