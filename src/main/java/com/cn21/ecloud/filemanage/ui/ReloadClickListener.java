/*
 * On a tap, asks the fragment to create a folder through createFolder, then closes the popup menu
 * through the holder.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class ReloadClickListener extends ClickListenerBase {
    final CloudFileFragment.MenuHelper fragmentHolder;

    ReloadClickListener(CloudFileFragment.MenuHelper holder) {
        this.fragmentHolder = holder;
    }

    @Override
    public void onViewClick(View view) {
        fragmentHolder.fragment.createFolder();

        fragmentHolder.dismissPopupMenu();
    }
}
