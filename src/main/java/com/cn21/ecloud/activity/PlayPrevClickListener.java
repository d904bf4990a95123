/*
 * Button in MusicPlayActivity2 that clears AppGlobals.familyFlag and then calls the activity's
 * playNext.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class PlayPrevClickListener implements View.OnClickListener {
  final MusicPlayActivity2 activity;

  PlayPrevClickListener(MusicPlayActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    AppGlobals.familyFlag = false;
    activity.playNext();
  }
}
