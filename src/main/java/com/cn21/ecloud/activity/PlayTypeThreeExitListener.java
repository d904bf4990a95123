/*
 * Handles choosing play mode 3 in the play-mode dialog. If it matches the current playType, only
 * the dialog closes. Otherwise the dialog closes, the activity finishes and switchPlayMode(3)
 * runs.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class PlayTypeThreeExitListener implements View.OnClickListener {

    final VideoPlayer2Activity activity;

    PlayTypeThreeExitListener(final VideoPlayer2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mVideoInfo.playType == 3) {
            activity.mPlayModeDialog.dismiss();
        } else {
            activity.mPlayModeDialog.dismiss();
            activity.finish();
            activity.switchPlayMode(3);
        }

    }
}
