package com.cn21.ecloud.activity;

import android.view.View;

class UpdateProgressRunnable implements Runnable {
    final GetPositionInfoAction action;

    final int progress;

    final String positionText;

    final String durationText;

    UpdateProgressRunnable(GetPositionInfoAction getPositionInfoAction, int progress, String durationString, String durationString2) {
        this.action = getPositionInfoAction;
        this.progress = progress;
        // Despite both parameter names, the first string is the position text and the second is
        // the duration text.
        this.positionText = durationString;
        this.durationText = durationString2;
    }

    @Override
    public void run() {
        // The progress row shows only for _type 3 and only once duration exceeds startPosition;
        // otherwise it is hidden.
        if (action.dlnaActivity.currentFile._type == 3 && action.dlnaActivity.duration > action.dlnaActivity.startPosition) {
            action.dlnaActivity.videoLayout.setVisibility(View.VISIBLE);
            action.dlnaActivity.seekBar.setProgress(progress);
            action.dlnaActivity.playTimeText.setText(positionText);
            action.dlnaActivity.durationText.setText(durationText);
        } else {
            action.dlnaActivity.videoLayout.setVisibility(View.GONE);
        }
    }
}
