/*
 * Tap handler that switches the saved file sort between two stored types, reloads the list in the
 * new order, then updates the sort menu item and closes the menu.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.AppPreferences;

class SortOrderTapListener extends ClickListenerBase {

	// 父menu对象
	final HomeCloudFileFragment.ActionBarController menu;

	SortOrderTapListener(HomeCloudFileFragment.ActionBarController menu) {
		this.menu = menu;
	}

	@Override
	public void onViewClick(View v) {
		int sortType = AppPreferences.getFileSortType(menu.fragment.mContext);
		FileListRequest param = menu.fragment.currentParam.copy();
		// Type 3 switches to filename ascending and type 1; type 1 switches to last-op-time
		// descending and type 3; any other value keeps the copied order but still reloads.
		if (sortType == 3) {
			AppPreferences.setFileSortOrder(menu.fragment.mContext, 1);
			param.orderBy = "filename";
			param.descending = false;
			AppPreferences.setFileSortType(menu.fragment.mContext, 1);
		} else if (1 == sortType) {
			AppPreferences.setFileSortOrder(menu.fragment.mContext, -1);
			param.orderBy = "lastOpTime";
			param.descending = true;
			AppPreferences.setFileSortType(menu.fragment.mContext, 3);
		}

		param.recursive = true;
		param.fromCache = false;
		// One page covering everything loaded so far is fetched, e.g. page 3 with size 20 becomes
		// a single request for 60 items.
		param.pageNum = 1;
		param.pageSize = menu.fragment.currentParam.pageNum.intValue()
				* menu.fragment.currentParam.pageSize.intValue();
		menu.fragment.loadFirstPage(param,
				menu.fragment.new RefreshCallback(param));
		menu.updateSortMenuItem();
		menu.dismissRightMenu();
	}
}
