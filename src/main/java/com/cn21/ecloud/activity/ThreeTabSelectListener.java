/*
 * Maps the three tab clicks to fragment indexes: the first tab shows 2, the second shows 1 and the
 * third shows 3.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.widget.ThreeTabView;

class ThreeTabSelectListener implements ThreeTabView.OnThreeTabClickListener {
	final LocalImageList2Activity activity;

	ThreeTabSelectListener(LocalImageList2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabClick(View v, ThreeTabView.ThreeTabPosition position) {
		if (position == ThreeTabView.ThreeTabPosition.FIRST_TAB) {
			activity.showFragment(2);
		} else if (position == ThreeTabView.ThreeTabPosition.SECOND_TAB) {
			activity.showFragment(1);
		} else if (position == ThreeTabView.ThreeTabPosition.THIRD_TAB) {
			activity.showFragment(3);
		}
	}
}
