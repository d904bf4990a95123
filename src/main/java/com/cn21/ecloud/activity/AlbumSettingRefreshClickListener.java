package com.cn21.ecloud.activity;

import android.view.View;

/**
 * Any click on this listener deletes the album currently shown, whatever view was clicked.
 */
class AlbumSettingRefreshClickListener implements View.OnClickListener {

    final AlbumSettingActivity activity;

    AlbumSettingRefreshClickListener(AlbumSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Before the album has loaded, its id is the one the screen was opened with.
        activity.deleteAlbum(activity.album != null ? activity.album.albumId
                : activity.getIntent().getLongExtra("AlbumInfo", -1L));
    }

}
