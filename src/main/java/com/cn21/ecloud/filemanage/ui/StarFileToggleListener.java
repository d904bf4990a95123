/*
 * Click handler that switches the stored file sort setting between two types and reloads the
 * fragment's files from page one with the new order. It then refreshes the sort menu and closes
 * the popup.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileSearchParams;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.AppPreferences;

class StarFileToggleListener extends ClickListenerBase {

	final StarFileFragment.HeaderFooterProvider holder;
	
    StarFileToggleListener(StarFileFragment.HeaderFooterProvider holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onViewClick(View v) {
      // A copy is used so requestParam keeps its old paging values until the new request replaces
      // them.
      FileSearchParams newParam = holder.fragment.requestParam.copy();
      int sortType = AppPreferences.getFileSortType(holder.fragment.mContext);
      // Type 3 becomes type 1 with order 1, type 1 becomes type 3 with order -1, and any other
      // type is left unchanged.
      if(sortType == 3) {
          AppPreferences.setFileSortOrder(holder.fragment.mContext,1);
          AppPreferences.setFileSortType(holder.fragment.mContext,1);
      } else if(1 == sortType) {
          AppPreferences.setFileSortOrder(holder.fragment.mContext,-1);
          AppPreferences.setFileSortType(holder.fragment.mContext,3);
      }
      
      holder.fragment.loadSortSettings(holder.fragment.mContext, newParam);
      newParam.pageNum = 1;
      // Requests everything already paged in as one page; with pageNum 3 and pageSize 20, the
      // request asks for page 1 with 60 items.
      newParam.pageSize = holder.fragment.requestParam.pageNum * holder.fragment.requestParam.pageSize;
      holder.fragment.requestFiles(newParam, holder.fragment.new RefreshLoadCallback(newParam));
      holder.refreshSortMenu();
      holder.dismissPopup();
  }
}
