/*
 * Toggles the saved sort between types 1 and 3 and reloads the list in the new order. It then
 * refreshes the sort menu item and closes the popup.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.AppPreferences;

class SortToggleClickListener extends ClickListenerBase {

    final CorpCompanyFileFragment.MenuHelper holder;

    SortToggleClickListener(CorpCompanyFileFragment.MenuHelper holder) {
        this.holder = holder;
    }

    @Override
    public void onViewClick(View v) {
        int sortType = AppPreferences.getFileSortType(holder.fragment.mContext);
        FileListRequest param = holder.fragment.currentParam.copy();
        // switch between sorting by file name and by last operation time
        if (3 == sortType) {
            // A saved sort type other than 1 or 3 matches neither branch, so orderBy, descending
            // and the preferences stay as they were.
            AppPreferences.setFileSortOrder(holder.fragment.mContext, 1);
            param.orderBy = "filename";
            param.descending = false;
            AppPreferences.setFileSortType(holder.fragment.mContext, 1);
        } else if (1 == sortType){
            AppPreferences.setFileSortOrder(holder.fragment.mContext, -1);
            param.orderBy = "lastOpTime";
            param.descending = true;
            AppPreferences.setFileSortType(holder.fragment.mContext, 3);
        }

        param.recursive = true;
        param.fromCache = false;

        // Refetches everything loaded so far as one page. For example, currentParam pageNum 3 with
        // pageSize 20 becomes pageNum 1 with pageSize 60.
        param.pageNum = 1;
        param.pageSize = holder.fragment.currentParam.pageNum * holder.fragment.currentParam.pageSize;

        holder.fragment.loadFiles(param, holder.fragment.new RefreshCallback(param));
        holder.updateSortMenuItem();
        holder.dismissPopupMenu();
    }
}
