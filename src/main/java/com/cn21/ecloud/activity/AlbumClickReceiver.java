/*
 * Receives the clickAlbum broadcast, stores the parcelled album in AlbumPickerActivity and calls
 * updateTips(true). An intent with another action, or without an album extra, changes nothing.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.analysis.bean.Album;

class AlbumClickReceiver extends BroadcastReceiver {
	final AlbumPickerActivity activity;
	
	AlbumClickReceiver(AlbumPickerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
        if (intent != null && "clickAlbum".equals(intent.getAction())) {
        	Album album = intent.getParcelableExtra("album");
        	if (album != null) {
				activity.album = album;
				activity.updateTips(true);
			}
        }
    }
}
