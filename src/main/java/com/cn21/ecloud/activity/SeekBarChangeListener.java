/*
 * Turns the end of a seek bar drag into a seek on the DLNA activity. Moving and touching the bar
 * do nothing until the drag ends.
 */
package com.cn21.ecloud.activity;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final DlnaControllerActivity dlnaActivity;

    SeekBarChangeListener(DlnaControllerActivity dlnaControllerActivity) {
        this.dlnaActivity = dlnaControllerActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is a percentage of duration. For example, 50 with a duration of 240 seeks to
        // 120. Multiplying before dividing by 100 avoids truncating small percentages to 0 when
        // the values are integers.
        dlnaActivity.seekTo(seekBar.getProgress() * dlnaActivity.duration / 100);
    }
}
