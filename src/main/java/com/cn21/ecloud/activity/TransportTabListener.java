/*
 * Switches the transfer activity's fragment host to the tab matching the clicked position. After
 * every click, even one with an unmatched tab value, it refreshes the tab badges and the title bar
 * extra.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.widget.ThreeTabView;
import com.cn21.ecloud.utils.CommonUtils;

/**
* 页签点击监听器
*/
class TransportTabListener implements ThreeTabView.OnThreeTabClickListener {
    final TransportActivityV2 activity;

    TransportTabListener(TransportActivityV2 activity) {
        this.activity = activity;
    }

    /*
    * 点击了不同的导航
    * */
    @Override
    public void onTabClick(View view, ThreeTabView.ThreeTabPosition tab) {
        if (tab == ThreeTabView.ThreeTabPosition.FIRST_TAB) {
            // 打开正在传输
            CommonUtils.trackCustomEvent("transfer_list", null);
            // Tabs are passed to the host as TransferTab ordinals, so reordering that enum changes
            // which index is sent.
            activity.tabFragmentHost.onTabChanged(TransportActivityV2.TransferTab.TRANSFERING.ordinal());
        } else if (tab == ThreeTabView.ThreeTabPosition.SECOND_TAB) {
            // 打开上传完成
            activity.transferStatus.uploadCount = 0;
            // The upload counter is zeroed before updateTabBadges runs below, so opening this tab
            // clears its count.
            activity.tabFragmentHost.onTabChanged(TransportActivityV2.TransferTab.UPLOADED.ordinal());
        } else if (tab == ThreeTabView.ThreeTabPosition.THIRD_TAB) {
            // 打开下载完成
            CommonUtils.trackCustomEvent("download_list", null);
            // Same for downloads. Opening the first tab resets no counter.
            activity.transferStatus.downloadCount = 0;
            activity.tabFragmentHost.onTabChanged(TransportActivityV2.TransferTab.DOWNLOADED.ordinal());
        }

        activity.updateTabBadges();
        activity.updateTitleBarExtra();
    }
}
