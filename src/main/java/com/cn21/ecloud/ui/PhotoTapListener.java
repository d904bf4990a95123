/*
 * A tap on a photo first retries the current page if its last load failed and is not loading, then
 * notifies the exit listener if one is set.
 */
package com.cn21.ecloud.ui;

import android.view.View;

import com.cn21.ecloud.ui.widget.photoView.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {

	final PhotoPagerAdapter pager;
	PhotoTapListener(PhotoPagerAdapter pager) {
		this.pager = pager;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		pager.reloadImage(pager.currentView, pager.currentPosition, pager.currentFile);
		if (pager.exitListener != null) {
			pager.exitListener.onExit();
		}
	}
}
