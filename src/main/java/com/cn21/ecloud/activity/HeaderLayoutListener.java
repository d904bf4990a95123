/*
 * Waits for a layout pass of the title bar header, copies its measured height into the dynamic
 * fragment's top padding, and then unregisters itself. It therefore acts once per registration.
 */
package com.cn21.ecloud.activity;

import android.view.ViewTreeObserver;

/**
* Header布局监听器 - 用于处理Header布局变化并调整内容区域内边距
*/
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SingleGroupDynamicActivity activity;
    
    HeaderLayoutListener(SingleGroupDynamicActivity activity) {
        this.activity = activity;
    }
    
    /**
    * 当Header布局发生变化时回调
    * 需要调整内容区域的上内边距，避免Header遮挡列表顶部内容
    */
    @Override
    public void onGlobalLayout() {
        // 获取Header高度
        int headerHeight = activity.titleBar.h_header.getHeight();
        
        // 设置Fragment内容区域的顶部内边距
        if (activity.dynamicFragment != null) {
            // Skipped when dynamicFragment is still null. The listener unregisters anyway, so this
            // listener will not apply the padding later.
            activity.dynamicFragment.setPaddingTop(headerHeight);
        }
        
        // 移除监听器，避免重复回调
        ViewTreeObserver observer = activity.titleBar.h_header.getViewTreeObserver();
        // Must be removed from the header's own observer, which is where it is unregistered here,
        // so that later layout passes no longer call back.
        observer.removeGlobalOnLayoutListener(this);
    }
}
