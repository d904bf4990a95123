/*
 * Loads the album cover on the settings screen once the cover image has been laid out, then
 * unregisters itself so it runs a single time.
 */
package com.cn21.ecloud.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class AlbumSettingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AlbumSettingActivity activity;

    AlbumSettingLayoutListener(AlbumSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.loadCover();
        // 移除我們註冊的OnGlobalLayoutListener,避免重複回調
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // removeOnGlobalLayoutListener exists from API 16; older devices only have the
            // deprecated removeGlobalOnLayoutListener.
            activity.coverImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.coverImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
