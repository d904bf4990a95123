/*
 * Forwards a tap on one picture to the factory's listener with its file info and position; with no
 * listener the tap does nothing.
 */
package com.cn21.ecloud.ui.listworker;

import android.view.View;

import com.cn21.ecloud.utils.FileUtils;

class PictureItemClickListener implements View.OnClickListener {

	final PictureDateListWorker.ImgsItemFactory factory;
	final FileUtils.FileInfo item;
	final int position;

	PictureItemClickListener(PictureDateListWorker.ImgsItemFactory imgsItemFactory, FileUtils.FileInfo fileInfo, int position) {
		factory = imgsItemFactory;
		item = fileInfo;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (factory.listener != null) {
			factory.listener.onImageClick(item, position);
		}
	}
}
