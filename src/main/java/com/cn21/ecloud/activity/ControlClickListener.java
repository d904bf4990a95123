/*
 * Maps clicks on the DLNA controller's buttons to actions on the activity: leaving with a result,
 * stepping the volume, play or pause, and previous or next track.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;

class ControlClickListener implements View.OnClickListener {

    final DlnaControllerActivity dlnaActivity;

    ControlClickListener(DlnaControllerActivity dlnaControllerActivity) {
        this.dlnaActivity = dlnaControllerActivity;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall to the default branch and do nothing.
        switch (v.getId()) {
        // titlebar buttons:
            case R.id.head_left:
                dlnaActivity.finishWithResult();
                break;
            case R.id.volume_reduce_btn:
                // 减小音量
                dlnaActivity.setVolume(dlnaActivity.mCurrentVolume - 10);
                break;
            case R.id.volume_add_btn:
                // 增大音量
                dlnaActivity.setVolume(dlnaActivity.mCurrentVolume + 10);

                break;
            case R.id.play_and_pause_btn:
                // 播放、暂停
                dlnaActivity.getTransportInfo();
                break;
            case R.id.play_back_btn:
                // 上一个
                dlnaActivity.playPrevious();
                break;
            case R.id.play_next_btn:
                // 下一个
                dlnaActivity.playNext();
                break;

            default:
                break;
        }
    }
}
