/*
 * Handles tab clicks in TransportFragment by switching the content to the clicked TabType. The
 * uploaded and downloaded tabs also zero their count so the badge clears, and the first and third
 * tabs record a custom event via CommonUtils.trackCustomEvent. Afterwards the badges and the
 * header's right frame are rebuilt for the new tab.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ThreeTabView;
import com.cn21.ecloud.utils.CommonUtils;

class TabViewListener implements ThreeTabView.OnThreeTabClickListener {
    final TransportFragment fragment;

    TabViewListener(TransportFragment transportFragment) {
        fragment = transportFragment;
    }

    @Override
    public void onTabClick(View v, ThreeTabView.ThreeTabPosition
            tabPosition) {
        if (tabPosition == ThreeTabView.ThreeTabPosition.FIRST_TAB) {
            CommonUtils.trackCustomEvent("transfer_list", null);//正在传输
            fragment.pagerAdapter.onTabChanged(TransportFragment.TabType.TRANSFERING.ordinal());
        } else if (tabPosition == ThreeTabView.ThreeTabPosition.SECOND_TAB) {
            fragment.msgCounts.uploadCount = 0;
            fragment.pagerAdapter.onTabChanged(TransportFragment.TabType.UPLOADED.ordinal());
        } else if (tabPosition == ThreeTabView.ThreeTabPosition.THIRD_TAB) {
            CommonUtils.trackCustomEvent("download_list", null);//已下载
            fragment.msgCounts.downloadCount = 0;
            fragment.pagerAdapter.onTabChanged(TransportFragment.TabType.DOWNLOADED.ordinal());
        }
        fragment.refreshBadges();
        fragment.updateBottomBar();
    }
}
