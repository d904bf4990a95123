/*
 * When the feedback screen's phone field gains focus, moves the cursor to the end of its existing
 * text so that typing continues after it.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class FeedBackFocusListener implements View.OnFocusChangeListener {
    final FeedBackActivity activity;

    FeedBackFocusListener(FeedBackActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Empty text skips setSelection, and losing focus does nothing.
            if (activity.phoneEdit.getText().toString().length() > 0) {
                activity.phoneEdit.setSelection(activity.phoneEdit.getText()
                        .toString().length());
            }
        }
    }
}
