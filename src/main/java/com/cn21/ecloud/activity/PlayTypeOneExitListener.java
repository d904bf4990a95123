/*
 * Handles choosing play mode 1 in the play-mode dialog. If the video already uses that mode, the
 * dialog just closes. Otherwise the dialog closes, the activity finishes and switchPlayMode(1) is
 * called.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class PlayTypeOneExitListener implements View.OnClickListener {

    final VideoPlayer2Activity activity;

    PlayTypeOneExitListener(final VideoPlayer2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mVideoInfo.playType == 1) {
            activity.mPlayModeDialog.dismiss();
        } else {
            activity.mPlayModeDialog.dismiss();
            activity.finish();
            activity.switchPlayMode(1);
        }
    }
}
