/*
 * Runnable that removes a FlyAnimationListener's animation view from that listener's container.
 */
package com.cn21.ecloud.activity.fragment;

import com.cn21.base.log.Logger2;

class RemoveLoadingViewRunnable implements Runnable {
    final FlyAnimationListener owner;

    RemoveLoadingViewRunnable(FlyAnimationListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // Failures are logged and swallowed so that a removal error does not escape run.
        try {
            this.owner.container.removeView(this.owner.animView);
        } catch (Exception e) {
            Logger2.i("ShareFileReceivedFragment", "移除下载动画出错");
            e.printStackTrace();
        }
    }
}
