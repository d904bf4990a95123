/*
 * Seek bar listener that seeks the music player only when the user dragged the bar.
 * onProgressChanged records via activity.pendingSeek whether the last change came from the user.
 */
package com.cn21.ecloud.activity;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
  final MusicPlayActivity2 activity;

  ProgressSeekListener(MusicPlayActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public void onStartTrackingTouch(SeekBar bar) {

  }

  @Override
  public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
    if (fromuser) {
      activity.pendingSeek = true;
    } else {
      activity.pendingSeek = false;
    }
  }

  @Override
  public void onStopTrackingTouch(SeekBar bar) {
    if (activity.pendingSeek) {
      // Progress is scaled by 1000 steps: duration 200000 with progress 250 gives 200000 * 250 /
      // 1000 = 50000.
      int seekPosition = activity.musicPlayer.getDuration() * bar.getProgress() / 1000;
      activity.mMusicPlayedTimeTv.setText(activity.formatTime(seekPosition));
      activity.musicPlayer.seekTo(seekPosition);
    }
  }
}
