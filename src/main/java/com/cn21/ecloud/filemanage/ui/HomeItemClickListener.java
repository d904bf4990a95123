package com.cn21.ecloud.filemanage.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cn21.ecloud.bean.FolderOrFile;

import java.util.List;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
    final HomeCloudFileFragment fragment;
    final List items;
    final FolderOrFile file;

    HomeItemClickListener(HomeCloudFileFragment homeCloudFileFragment, List list, FolderOrFile folderOrFile) {
        fragment = homeCloudFileFragment;
        items = list;
        file = folderOrFile;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions outside the items are ignored, and each entry must be a FileMenuHelper.MenuAction.
        // The action runs before the menu is dismissed.
        if (position >= 0 && position < items.size()) {
            this.fragment.onMenuAction(this.file, (FileMenuHelper.MenuAction) this.items.get(position));
            this.fragment.dismissMoreMenu();
        }
    }
}
