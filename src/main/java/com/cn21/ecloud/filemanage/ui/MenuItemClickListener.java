/*
 * Maps a tap in the more-menu list back to the MenuAction at the same position in menuItems, runs
 * it on the fragment for target, then hides the menu. menuItems must be ordered like the shown
 * labels.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cn21.ecloud.bean.FolderOrFile;

import java.util.List;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final GroupFileFragment fragment;
    final List menuItems;
    final FolderOrFile target;

    MenuItemClickListener(final GroupFileFragment fragment, final List menuItems, final FolderOrFile target)
    {
      this.fragment = fragment;
      this.menuItems = menuItems;
      this.target = target;
    }
    /**
     * item的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
      FileMenuHelper.MenuAction action = null;

      // Out-of-range positions return without running an action or hiding the menu.
      if ((position < 0) || (position >= this.menuItems.size())) {
    	  return;
      }
      
      action = (FileMenuHelper.MenuAction) this.menuItems.get(position);
      this.fragment.handleMenuAction(this.target, action);
      this.fragment.hideMoreMenu();
    }
  }
