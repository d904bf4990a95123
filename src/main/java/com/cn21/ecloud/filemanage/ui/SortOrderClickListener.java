/*
 * Switches the stored sort between type 3 (time, newest first) and type 1 (filename, ascending).
 * It saves the order and type, and sets orderBy and descending on a copy of the current request.
 * It then reloads everything loaded so far as one page through RefreshCallback. Any other stored
 * type keeps the copied sort fields.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.AppPreferences;

class SortOrderClickListener extends ClickListenerBase {
    final CloudFileFragment.MenuHelper fragmentHolder;

    SortOrderClickListener(CloudFileFragment.MenuHelper holder) {
        this.fragmentHolder = holder;
    }

    @Override
    public void onViewClick(View view) {

        int sortType = AppPreferences.getFileSortType(fragmentHolder.fragment.mContext);
        FileListRequest request = fragmentHolder.fragment.currentParam.copy();
        if (sortType == 3) {
            // 按时间排序切换为按文件名排序
            AppPreferences.setFileSortOrder(fragmentHolder.fragment.mContext, 1);
            request.orderBy = "filename";
            request.descending = false;
            AppPreferences.setFileSortType(fragmentHolder.fragment.mContext, 1);
        } else if (1 == sortType) {
            // 按文件名排序切换为按时间排序
            AppPreferences.setFileSortOrder(fragmentHolder.fragment.mContext, -1);
            request.orderBy = "lastOpTime";
            request.descending = true;
            AppPreferences.setFileSortType(fragmentHolder.fragment.mContext, 3);
        }
        request.recursive = true;
        request.fromCache = false;
        request.pageNum = 1;
        // One page large enough for every loaded page. For example, pageNum 3 with pageSize 30
        // asks for page 1 of 90.
        request.pageSize = fragmentHolder.fragment.currentParam.pageNum.intValue() * fragmentHolder.fragment.currentParam.pageSize.intValue();
        fragmentHolder.fragment.requestFiles(request, fragmentHolder.fragment.new RefreshCallback(request));

        // The sort item is updated and the menu dismissed right after the request is sent, without
        // waiting for its result.
        fragmentHolder.updateSortItem();
        fragmentHolder.dismissPopupMenu();
    }
}
