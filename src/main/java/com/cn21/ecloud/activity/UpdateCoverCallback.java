/*
 * Reports the result of a cover change. On success it applies the chosen photo to the activity's
 * album and refreshes the views, then shows a success indicator. On error it shows a failure
 * indicator and leaves the album unchanged.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.album.loader.AlbumTaskRunner;
import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.ui.IndicatorDialog;

class UpdateCoverCallback implements AlbumTaskRunner.TaskCallback {

    final AlbumSettingActivity activity;
    final PhotoFile photoFile;

    UpdateCoverCallback(AlbumSettingActivity activity, PhotoFile photoFile) {
        this.activity = activity;
        this.photoFile = photoFile;
    }

    @Override
    public void onSuccess(Object data) {
        activity.album.updateCover(photoFile);
        activity.refreshViews();
        IndicatorDialog indicator = new IndicatorDialog(activity);
        indicator.showResult(true, "修改成功");
        indicator.show();
    }

    @Override
    public void onError(Exception e) {
        IndicatorDialog indicator = new IndicatorDialog(activity);
        indicator.showResult(false, "修改失败");
        indicator.show();
    }

}
