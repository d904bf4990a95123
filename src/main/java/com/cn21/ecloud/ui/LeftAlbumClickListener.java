/*
 * Reports a tap on the left cell of an album row to the adapter's current AlbumSelectListener,
 * passing the album bound when the row was drawn.
 */
package com.cn21.ecloud.ui;

import android.view.View;

import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class LeftAlbumClickListener extends ClickListenerBase {

	final AlbumGridAdapter owner;
	final Album album;

	LeftAlbumClickListener(AlbumGridAdapter owner, Album album) {
		this.owner = owner;
		this.album = album;
	}

	@Override
	public void onViewClick(View v) {
		// The listener is read at click time, so one set after binding still gets the tap.
		if(owner.listener != null) {
			owner.listener.onAlbumSelected(album);
		}
	}
}
