/*
 * Handles the album details fetched for the settings screen. It merges them into the app-wide
 * album, then refreshes the screen, or closes it when no album is known.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.album.loader.AlbumTaskRunner;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.utils.CommonUtils;

class AlbumInfoCallback implements AlbumTaskRunner.TaskCallback {
    final AlbumSettingActivity activity;

    AlbumInfoCallback(AlbumSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // A null result leaves the existing global album untouched.
        if (result != null) {
            if (AppGlobals.album == null) {
                AppGlobals.album = (Album) result;
            } else {
                AppGlobals.album.updateFrom((Album) result);
            }
        }

        activity.album = AppGlobals.album;
        // Null only when the fetch returned nothing and no album was already cached, so there is
        // nothing to show.
        if (activity.album == null) {
            activity.finish();
        } else {
            activity.refreshViews();
        }
    }

    @Override
    public void onError(Exception e) {
        CommonUtils.showToast(activity, "获取相册信息失败");
        activity.finish();
    }
}
