/*
 * Handles taps inside one music list row: the delete area reports the item to the factory's
 * callback, and the extend button or layout toggles which row is expanded.
 */
package com.cn21.ecloud.ui.listworker;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.service.music.MusicItem;

class MusicItemClickListener implements View.OnClickListener {

	final com.cn21.ecloud.ui.listworker.MusicListWorker.MusicItemViewFactory factory;
	final MusicItem musicItem;
	final int position;

	MusicItemClickListener(com.cn21.ecloud.ui.listworker.MusicListWorker.MusicItemViewFactory musicItemViewFactory, int position, MusicItem musicItem) {
		factory = musicItemViewFactory;
		this.position = position;
		this.musicItem = musicItem;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.music_delete_rlyt:
				factory.callback.onItemDelete(musicItem);
				break;
			case R.id.music_extend_btn:
			case R.id.music_extend_rllt:
				// Only one row is expanded at a time: tapping row 5 while 2 is selected selects 5,
				// and tapping 5 again resets to -1.
				if (factory.outer.selectedPosition != position) {
					factory.outer.selectedPosition = position;
				} else {
					factory.outer.selectedPosition = -1;
				}
				factory.callback.onExtendToggle(position);
				break;
		}
	}
}
