/*
 * Stores the content view's height after a layout pass in the list's contentHeight, then
 * unregisters itself, so the height is recorded only once.
 */
package com.cn21.ecloud.ui.widget;

import android.view.ViewTreeObserver;

class XListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    XListViewLayoutListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        // 记录一次布局后的高度，然后移除监听
        listView.contentHeight = listView.contentView.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
