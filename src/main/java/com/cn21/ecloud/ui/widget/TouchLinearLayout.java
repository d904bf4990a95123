/*
 * A LinearLayout that follows horizontal drags by changing its left padding and snaps between two
 * resting positions on release. State 0 rests at padding 0. State 1 rests at defaultSpace - width,
 * shifted left by the width minus defaultSpace. ACTION_DOWN records the raw start x. ACTION_MOVE
 * sets padding from the drag distance. ACTION_UP or ACTION_CANCEL picks the state by comparing the
 * padding with a width/8 threshold. width comes from onSizeChanged and is 0 until the first
 * layout.
 */
package com.cn21.ecloud.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchLinearLayout extends LinearLayout {

    private int defaultSpace;

    private int startX;
    private int moveDelta;

    private int currentToward = 0;// 0代表默认左滑，1代表右滑

    private int width;


    public TouchLinearLayout(Context context) {
        super(context);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
    }


    public int getDefaultSpace() {
        return defaultSpace;
    }


    public int getCurrentToward() {
        return currentToward;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                //获取起始x坐标
                startX = (int) ev.getRawX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                //1.默认开始状态
                if (currentToward == 0) {
                    // With width 800 and defaultSpace 100, a drag to padding -150 passes the
                    // threshold of 100. The view then switches to state 1 and rests at -700, while
                    // -80 snaps back to 0.
                    if (Math.abs(getPaddingLeft()) > width / 8) {
                        currentToward = 1;
                        applyPadding(defaultSpace - width, 0, 0, 0);
                    } else {
                        applyPadding(0, 0, 0, 0);
                    }
                }
                //2.右滑状态
                else if (currentToward == 1) {
                    // Using the same numbers, a padding of -500 is below 800 - 100 - 100 = 600 in
                    // magnitude. It returns to state 0, and -650 stays at -700.
                    if (Math.abs(getPaddingLeft()) < width - defaultSpace - width / 8) {
                        currentToward = 0;
                        applyPadding(0, 0, 0, 0);
                    } else {
                        applyPadding(defaultSpace - width, 0, 0, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveDelta = (int) ev.getRawX() - startX;

                //默认状态
                if (currentToward == 0 && moveDelta < 0 && moveDelta >= defaultSpace - width) {
                    applyPadding(moveDelta, 0, 0, 0);
                }
                if (currentToward == 1 && moveDelta > 0) {
                    // A rightward drag from state 1 moves back toward 0. For example, with width
                    // 800, defaultSpace 100 and a drag of +200, the padding is -500.
                    applyPadding(defaultSpace + moveDelta - width, 0, 0, 0);
                }

                break;

        }

        // Consuming every event, ACTION_DOWN included, keeps the later move and up events coming
        // to this view.
        return true;
    }

    private void applyPadding(int left, int top, int right, int bottom) {
        //调整padding
        setPadding(left, top, right, bottom);
    }

}
