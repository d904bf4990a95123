/*
 * Touch handler for the menu mask: a touch that ends (ACTION_UP) on the mask dismisses the owning
 * RightMenuLayout, while down and move do nothing.
 */
package com.cn21.ecloud.ui.menu;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {

	final RightMenuLayout menuLayout;

	DismissOnTouchListener(RightMenuLayout menuLayout) {
		this.menuLayout = menuLayout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			menuLayout.dismiss();
			break;
		}
		return true;// 把事件消费掉, 不向下传递事件
	}
}
