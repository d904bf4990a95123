/*
 * Caches child lookups in a SparseArray stored as the parent's tag, so repeated findCachedView
 * calls for one id run findViewById only once.
 */
package com.cn21.ecloud.ui;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

	public static <T extends View> T findCachedView(View parentView, int resId) {
		// The parent's tag must be unset or an array created here, or this cast fails.
		SparseArray<View> array = (SparseArray<View>) parentView.getTag();
		if (array == null) {
			array = new SparseArray<View>();
			parentView.setTag(array);
		}
		View view = array.get(resId);
		if (view == null) {
			view = parentView.findViewById(resId);
			array.put(resId, view);
		}
		return (T) view;
	}
	
	
	
}
