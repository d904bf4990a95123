/*
 * Handles choosing play mode 2 in the play-mode dialog. If that mode is already current, the
 * dialog just closes. Otherwise the dialog closes, the activity finishes and switchPlayMode(2) is
 * called.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class PlayTypeTwoExitListener implements View.OnClickListener {

    final VideoPlayer2Activity activity;

    PlayTypeTwoExitListener(final VideoPlayer2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mVideoInfo.playType == 2) {
            activity.mPlayModeDialog.dismiss();
        } else {
            activity.mPlayModeDialog.dismiss();
            activity.finish();
            activity.switchPlayMode(2);
        }
    }
}
