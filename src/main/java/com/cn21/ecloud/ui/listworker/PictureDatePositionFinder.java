/*
 * Turns a touch point into an image position for drag selection by asking the worker to hit-test
 * each visible image row.
 */
package com.cn21.ecloud.ui.listworker;

import android.view.View;
import android.widget.ListView;

import com.cn21.ecloud.common.dragselect.IndexResolver;

class PictureDatePositionFinder implements IndexResolver {

	final PictureDateListWorker worker;
	final ListView listView;

	PictureDatePositionFinder(PictureDateListWorker pictureDateListWorker, ListView listView) {
		worker = pictureDateListWorker;
		this.listView = listView;
	}

	// Position of the image under (x, y) among the visible rows, or -1 when nothing is hit.
	@Override
	public int indexAt(float x, float y) {
		int hitPosition;
		if (listView == null) {
			return -1;
		}
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int lastVisiblePosition = listView.getLastVisiblePosition();
		// Child views are indexed from the first visible row, so first 10 and last 14 give
		// children 0 to 4; rows not tagged with ImgsViewHolder are skipped and the first
		// non-negative hit wins.
		for (int index = 0; index < (lastVisiblePosition - firstVisiblePosition) + 1; index++) {
			View rawView = listView.getChildAt(index);
			if (rawView != null) {
				Object tag = rawView.getTag();
				if (tag instanceof PictureDateListWorker.ImgsViewHolder) {
					hitPosition = worker.hitTestImage((PictureDateListWorker.ImgsViewHolder) tag, x, y);
					if (hitPosition >= 0) {
						return hitPosition;
					}
				}
			}
		}
		return -1;
	}
}
