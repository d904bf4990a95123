/*
 * Ad click listener that removes the ad container header from the fragment's list on any ad click,
 * whatever the event type or action value.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.family.AdController;

class HomeCloudAdRemoveListener implements AdController.AdClickListener {
    final HomeCloudFileFragment fragment;

    HomeCloudAdRemoveListener(HomeCloudFileFragment homeCloudFileFragment) {
        fragment = homeCloudFileFragment;
    }

    @Override
    public void onClickAd(int eventType, String actionValue) {
        fragment.mListView.removeHeaderView(fragment.adManager.getAdContainerView());
    }
}
