/*
 * Runs on the UI thread with one position reply's values. It fills the DLNA activity's seek bar
 * and time texts, or hides the layout that holds them.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class UpdateProgressRunnable implements Runnable {
    final GetPositionInfoAction action;

    final int progress;

    final String positionText;

    final String durationText;

    UpdateProgressRunnable(GetPositionInfoAction getPositionInfoAction, int progress, String positionText, String durationText) {
        this.action = getPositionInfoAction;
        this.progress = progress;
        this.positionText = positionText;
        this.durationText = durationText;
    }

    @Override
    public void run() {
        // The views are shown only for files of type 3 whose duration is greater than
        // startPosition. For example, a duration of 0 with a startPosition of 0 hides the layout.
        if (action.dlnaActivity.currentFile._type == 3 && action.dlnaActivity.duration > action.dlnaActivity.startPosition) {
            action.dlnaActivity.videoLayout.setVisibility(View.VISIBLE);
            // progress is the value the position reply carried, set as is.
            action.dlnaActivity.seekBar.setProgress(progress);
            action.dlnaActivity.playTimeText.setText(positionText);
            action.dlnaActivity.durationText.setText(durationText);
        } else {
            action.dlnaActivity.videoLayout.setVisibility(View.GONE);
        }
    }
}
