/*
 * Keeps the tab cursor and the title in step with the selected pager page; the scroll callbacks do
 * nothing.
 */
package com.cn21.ecloud.home;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class GatewayPageChangeListener implements ViewPager.OnPageChangeListener {
	final GatewayManagerActivity activity;
	GatewayPageChangeListener(GatewayManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		Animation animation = null;
        switch (position) {
            case 0:
                // Page 0 slides the cursor from activity.offset back to 0 and restores the
                // activity title.
                animation = new TranslateAnimation(activity.offset, 0, 0, 0);
                activity.titleBar.h_title.setText(activity.title);
                break;
            case 1:
                // Page 1 slides the cursor from 0 to offset, and the title becomes the top folder
                // name of the file fragment's path stack, left unchanged when that name is null.
                animation = new TranslateAnimation(0, activity.offset, 0, 0);

                String  folderName = activity.gatewayFileFragment.getPathStack().peekName();
                if(folderName != null) {
                    activity.titleBar.h_title.setText(folderName);
                }
                break;
            default:
                break;
        }

        activity.setCurrentTab(position);
		
		if (animation != null) {
			// Fill-after keeps the cursor at its end position after the 400 ms slide; any other
			// position starts no animation.
			animation.setFillAfter(true);
			animation.setDuration(400L);
			activity.mBottomCursor.startAnimation(animation);
		}
	}
}
