/*
 * Lets the user drag the video seek bar. While dragging, the time label follows the thumb and
 * automatic progress updates are held back. On release, the player seeks to the last dragged
 * position.
 */
package com.cn21.ecloud.activity;

import android.widget.SeekBar;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.DateUtils;

/**
 * 进度条控制拖动
 */
class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoPlayer2Activity activity;

    PlayerSeekBarListener(final VideoPlayer2Activity activity) {
        this.activity = activity;
    }

    /**
     * Last progress the user set on video_newSeekbar, which onStopTrackingTouch seeks to.
     */
    int progress;

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (!fromUser) {
            // 不是用户拖动引起的，不做处理
            return;
        }

        if (seekBar.getId() == R.id.video_newSeekbar) {
            this.progress = progress;
            if (activity.mCurrentTimeTv != null) {
                //设置时间文本
                activity.mCurrentTimeTv.setText(DateUtils.formatDuration(progress));
            }
        }

    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        activity.resetFadeOut(5000);
        activity.isSeeking = true;
        // Removing pending code-11 messages keeps the progress loop from moving the bar mid-drag.
        // With isSeeking true, a tick that is already running does not reschedule.
        activity.mHandler.removeMessages(11);
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger2.d("VideoPlayer2Activity", "SeekBar onStopTrackingTouch()");
        if (seekBar.getId() == R.id.video_newSeekbar) {
            activity.isSeeking = false;
            // Only video_newSeekbar seeks on release, while the start handler above acts on any
            // seek bar.
            activity.resetFadeOut(5000);
            activity.seekTo(progress);
        }
    }
}
