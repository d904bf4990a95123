/*
 * When the photo pager reports a tap, toggles the activity's bars using its barsVisible flag: if
 * they are hidden it shows them, otherwise it hides them.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.ui.PhotoPagerAdapter.OnExitListener;

// 在任意位置点击时，显示或隐藏操作栏
class PicActionCallback implements OnExitListener {
    final DisplayMyPic displayMyPic;

    PicActionCallback(DisplayMyPic displayMyPic) {
        this.displayMyPic = displayMyPic;
    }

    @Override
    public void onExit() {
        if (!displayMyPic.barsVisible) {
            displayMyPic.showBars();
        } else {
            displayMyPic.hideBars();
        }
    }
}
