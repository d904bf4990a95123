/*
 * Handles the album screen's top-right menu. One choice switches the photo list into selection
 * mode; the other opens the album settings screen for this album.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;

import com.cn21.ecloud.ui.widget.RightMenuPopup;

class AlbumMenuListener implements RightMenuPopup.RightMenuListener {
    final AlbumPicsActivity activity;

    AlbumMenuListener(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        activity.enterSelectionMode();
        activity.bottomMenu.dismiss();
    }

    @Override
    public void onSettings() {
        activity.bottomMenu.dismiss();
        Intent intent = new Intent(activity, AlbumSettingActivity.class);
        intent.putExtra("AlbumInfo", activity.album.albumId);
        // Request code 100 lets the activity recognise the settings result.
        activity.startActivityForResult(intent, 100);
    }
}
