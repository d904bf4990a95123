/*
 * Makes a view square once laid out, by setting its height to its measured width and then
 * unregistering itself so it runs only once for each time it is added.
 */
package com.cn21.ecloud.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class CoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final AlbumGridAdapter owner;
	final View view;

	CoverLayoutListener(AlbumGridAdapter owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// The width is only known after layout, which is why this runs in a global layout callback
		// instead of at bind time.
		layoutParams.height = view.getWidth();
		view.setLayoutParams(layoutParams);

		// Before API 16 only the older removeGlobalOnLayoutListener name exists; without removal,
		// each layout caused by setLayoutParams would run this again.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			view.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
		} else {
			view.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
		}

	}
}
