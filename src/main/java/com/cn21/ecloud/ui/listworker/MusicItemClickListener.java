package com.cn21.ecloud.ui.listworker;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.service.music.MusicItem;

class MusicItemClickListener implements View.OnClickListener {

	final com.cn21.ecloud.ui.listworker.MusicListWorker.MusicItemViewFactory holder;
	final MusicItem musicItem;
	final int position;

	MusicItemClickListener(com.cn21.ecloud.ui.listworker.MusicListWorker.MusicItemViewFactory musicItemViewFactory, int i, MusicItem musicItem) {
		holder = musicItemViewFactory;
		position = i;
		this.musicItem = musicItem;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.music_delete_rlyt:
				holder.callback.onItemDelete(musicItem);
				break;
			case R.id.music_extend_btn:
			case R.id.music_extend_rllt:
				// Tapping the expanded row collapses it (-1 means none). Tapping another row moves
				// the expansion there, before the callback sees the position.
				if (holder.outer.selectedPosition != position) {
					holder.outer.selectedPosition = position;
				} else {
					holder.outer.selectedPosition = -1;
				}
				holder.callback.onExtendToggle(position);
				break;
		}
	}
}
