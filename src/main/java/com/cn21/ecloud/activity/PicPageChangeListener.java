/*
 * Keeps the picture viewer's current index and file in step with the ViewPager. The first and last
 * pages are never left selected: selecting either one moves the pager back one step inward. After
 * that, currentFile is taken from imageList and the page info is refreshed.
 */
package com.cn21.ecloud.activity;

import android.support.v4.view.ViewPager;

import com.cn21.ecloud.analysis.bean.File;

class PicPageChangeListener implements ViewPager.OnPageChangeListener {
    final DisplayMyPic displayMyPic;

    PicPageChangeListener(DisplayMyPic displayMyPic) {
        this.displayMyPic = displayMyPic;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With a null list or two or fewer items, no index, file or page info is updated.
        if (displayMyPic.imageList == null || displayMyPic.imageList.size() <= 2) {
            return;
        }

        // Saves the old index before it is changed.
        displayMyPic.previousIndex = displayMyPic.currentIndex;
        // Example with 5 items: selecting position 0 makes currentIndex 1, selecting 4 makes it 3,
        // and selecting 2 keeps 2.
        if (position == 0) {
            // 滑动到第一张，返回第二张
            displayMyPic.currentIndex = position + 1;
            displayMyPic.viewPager.setCurrentItem(displayMyPic.currentIndex);
        } else if (position == displayMyPic.imageList.size() - 1) {
            // 滑动到最后一张，返回倒数第二张
            displayMyPic.currentIndex = position - 1;
            displayMyPic.viewPager.setCurrentItem(displayMyPic.currentIndex);
        } else
            displayMyPic.currentIndex = position;

        // Read after the edge fix-up, so it is never the first or last list item.
        displayMyPic.currentFile = displayMyPic.imageList.get(displayMyPic.currentIndex);
        // Refreshes the page info using the current bar visibility.
        displayMyPic.updatePageInfo(displayMyPic.barsVisible);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
