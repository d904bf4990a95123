/*
 * Feeds every touch on the player view to the gesture detector and also passes finger-up events to
 * the touch handler. Returning true consumes each event, so the view keeps receiving the rest of
 * the gesture.
 */
package com.cn21.ecloud.activity;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {

    final VideoPlayer2Activity activity;

    PlayerTouchListener(final VideoPlayer2Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.mGestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.mTouchHandler.onTouchUp(event);
		}
        return true;
    }
}
