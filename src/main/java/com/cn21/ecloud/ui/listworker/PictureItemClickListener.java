package com.cn21.ecloud.ui.listworker;

import android.view.View;

import com.cn21.ecloud.utils.FileUtils;

/**
 * Forwards a tap on one image with its file info and position. It does nothing when no listener is
 * set.
 */
class PictureItemClickListener implements View.OnClickListener {

	final PictureDateListWorker.ImgsItemFactory holder;
	final FileUtils.FileInfo item;
	final int position;

	PictureItemClickListener(PictureDateListWorker.ImgsItemFactory imgsItemFactory, FileUtils.FileInfo fileInfo, int i) {
		holder = imgsItemFactory;
		item = fileInfo;
		position = i;
	}

	@Override
	public void onClick(View view) {
		if (holder.listener != null) {
			holder.listener.onImageClick(item, position);
		}
	}
}
