/*
 * Popup item that toggles the list between name and time sorting and saves the choice in
 * AppPreferences. It then reloads every page shown so far in a single request under the new order,
 * refreshes the sort item and closes the popup.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.AppPreferences;

class SortToggleListener extends ClickListenerBase {
    final CorpShareFileFragment.MenuController menu;
    SortToggleListener(final CorpShareFileFragment.MenuController menu) {
        this.menu= menu;
    }
    @Override
    public void onViewClick(final View view) {
        // A stored type of 3 switches to filename ascending and stores 1; a stored 1 switches to
        // lastOpTime descending and stores 3; any other value keeps the current order but still
        // reloads.
        final int fileSortType = AppPreferences.getFileSortType(this.menu.fragment.mContext);
        final FileListRequest copy = this.menu.fragment.currentParam.copy();
        // 在文件名与时间排序之间切换
        if(3 == fileSortType){
            AppPreferences.setFileSortOrder(this.menu.fragment.mContext, 1);
            copy.orderBy = "filename";
            copy.descending = false;
            AppPreferences.setFileSortType(this.menu.fragment.mContext, 1);
        }else if(1 == fileSortType){
            AppPreferences.setFileSortOrder(this.menu.fragment.mContext, -1);
            copy.orderBy = "lastOpTime";
            copy.descending = true;
            AppPreferences.setFileSortType(this.menu.fragment.mContext, 3);
        }
        copy.recursive = true;
        copy.fromCache = false;
        // 一次重新加载已加载过的全部页
        copy.pageNum = 1;
        // For example, pageNum 3 with pageSize 20 becomes one request with pageNum 1 and pageSize
        // 60, so all 60 loaded rows come back.
        copy.pageSize = this.menu.fragment.currentParam.pageNum * this.menu.fragment.currentParam.pageSize;
        this.menu.fragment.loadFolder(copy, this.menu.fragment.new RefreshTask(copy));
        this.menu.refreshSortItem();
        this.menu.dismissPopup();
    }
}
