/*
 * Handles a tap in the more-menu list. The tapped entry is taken as a menu action and applied by
 * the fragment to the stored file, after which the menu is hidden.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cn21.ecloud.bean.FolderOrFile;

import java.util.List;

class ItemClickListener implements AdapterView.OnItemClickListener{

	final CloudFileFragment fragment;
	final List items;
	final FolderOrFile file;
	ItemClickListener(CloudFileFragment fragment, List list,
			FolderOrFile file) {
		super();
		this.fragment = fragment;
		this.items = list;
		this.file = file;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
        // Positions outside the list, such as -1 or items.size(), are ignored without running an
        // action or hiding the menu.
        if (position >= 0 && position < items.size()) {
            // Every entry in items must be a FileMenuHelper.MenuAction, otherwise the cast throws.
            FileMenuHelper.MenuAction item = (FileMenuHelper.MenuAction)items.get(position);
            fragment.handleMenuAction(file, item);
            fragment.hideMoreMenu();
        }
    }
}
