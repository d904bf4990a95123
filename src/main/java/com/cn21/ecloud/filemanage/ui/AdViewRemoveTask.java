/*
 * Runnable that takes the fragment's more-menu view out of the ad container and then clears the
 * fragment's reference to it.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.ViewGroup;

class AdViewRemoveTask implements Runnable {
    final AdViewHolder owner;

    AdViewRemoveTask(AdViewHolder adViewHolder) {
        owner = adViewHolder;
    }

    @Override
    public void run() {
        ((ViewGroup) owner.adContainer).removeView(owner.fragment.moreMenuView);
        owner.fragment.moreMenuView = null;
    }
}
