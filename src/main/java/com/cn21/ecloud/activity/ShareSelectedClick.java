/*
 * Button handler that reads the photos checked at the moment of the tap and passes them to the
 * activity's setShootTime.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

import java.util.List;

class ShareSelectedClick extends ClickListenerBase {
    final AlbumPicsActivity activity;

    ShareSelectedClick(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        List<PhotoFile> files = activity.picController.getCheckedPhotos();

        activity.setShootTime(files);
    }
}
