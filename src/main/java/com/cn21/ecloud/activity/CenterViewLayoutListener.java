/*
 * One-shot layout listener that centres the target frame horizontally over the container by
 * setting its left margin in screen coordinates. It then unregisters itself, so it acts only on
 * the first layout change after it is registered.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class CenterViewLayoutListener implements View.OnLayoutChangeListener {
    CenterViewLayoutListener(ShareEntryActivity activity, LinearLayout container, FrameLayout target) {
        this.activity = activity;
        this.container = container;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int[] contentLeft = {0, 0};
        container.getLocationOnScreen(contentLeft);
        // Example: a container 1080 wide at screen x 0 and a target 600 wide give (1080 - 600) / 2
        // + 0 = 240.
        int left2 = (container.getWidth() - target.getWidth()) / 2 + contentLeft[0];
        // The cast requires the target's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
        contentParams.leftMargin = left2;
        contentParams.rightMargin = 0;
        // Removing itself stops the margin from being recomputed on every later layout change.
        target.removeOnLayoutChangeListener(this);
    }
    final ShareEntryActivity activity;
    final LinearLayout container;
    final FrameLayout target;
}
