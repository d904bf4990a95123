/*
 * Handles a tap in the more-menu list: the tapped position picks an action from the held list, the
 * menu is closed, and the selected files go either to a gateway picker activity or to the
 * fragment's download confirmation with the current path.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn21.ecloud.home.SelectGatewayActivity;

import java.util.List;

class MenuItemClickListener2 implements AdapterView.OnItemClickListener {

	// 宿主窗口
	final HomeCloudFileFragment fragment;

	// 条目
	final List actions;

	// 选择的条目
	final List selectedFiles;

	final String currentPath;

	MenuItemClickListener2(HomeCloudFileFragment fragment, List actions,
			List selectedFiles, String currentPath) {
		this.fragment = fragment;
		this.actions = actions;
		this.selectedFiles = selectedFiles;
		this.currentPath = currentPath;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside the action list are ignored, so such a tap does nothing and the menu
		// stays open.
		if (position >= 0 && position < this.actions.size()) {
			this.fragment.dismissMoreMenu();
			// 从list中选取一个action
			FileMenuHelper.MenuAction menuAction = (FileMenuHelper.MenuAction) (this
					.actions.get(position));
			if (menuAction == FileMenuHelper.MenuAction.MENU_HOME_DOWN_YUEME) {
				List<Long> l = FileMenuHelper.getIds(this.selectedFiles);
				// The boxed ids are copied into a primitive long array because that is the form
				// the intent extra carries; the result returns to the fragment under request code
				// 101.
				long[] downIdList = new long[l.size()];
				for (int i = 0; i < l.size(); i++) {
					downIdList[i] = l.get(i);
				}
				Intent intent = new Intent();
				intent.setClass(fragment.getActivity(), SelectGatewayActivity.class);
				intent.putExtra("downIdList", downIdList);
				fragment.startActivityForResult(intent, 101);
			} else {
				// 其他情况
				fragment.showDownloadConfirm(this.selectedFiles,
						this.currentPath);
			}
		}
	}
}
