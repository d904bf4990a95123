package com.cn21.ecloud.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * When the finger leaves a MyScrollView, asks its handler (message 1) to report whether the view
 * came to rest at the top, at the bottom or in between.
 */
class ScrollTouchListener implements View.OnTouchListener {
    final MyScrollView scrollView;

    ScrollTouchListener(MyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && scrollView.handler != null) {
            // Delayed so a fling has time to move the view first.
            scrollView.handler.sendEmptyMessageDelayed(1, 200L);
        }
        return false;
    }
}
