/*
 * Button in MusicPlayActivity2 that clears AppGlobals.familyFlag, toggles playback, then refreshes
 * the play button to match.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class PlayNextClickListener implements View.OnClickListener {
  final MusicPlayActivity2 activity;

  PlayNextClickListener(MusicPlayActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    AppGlobals.familyFlag = false;
    activity.togglePlay();
    activity.updatePlayButton();
  }
}
