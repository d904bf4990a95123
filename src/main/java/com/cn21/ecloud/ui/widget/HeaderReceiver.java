/*
 * Sends broadcasts to its HeaderBar by action name, matched case-insensitively: avatar results,
 * new-message flags and four music state actions.
 */
package com.cn21.ecloud.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeaderReceiver extends BroadcastReceiver {
  final HeaderBar header;
  
  HeaderReceiver(HeaderBar header) {
    this.header = header;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // A missing "result" extra reads as false. An avatar broadcast without it skips the refresh,
    // and a new-message broadcast without it hides the badge.
    boolean result = intent.getBooleanExtra("result", false);
    if ("ecloud.ACTION_UPDATE_AVATAR_RESULT".equalsIgnoreCase(action)) {
      if (result) {
        header.refreshAvatar();
      }
    } else if ("com.cn21.ecloud.ACTION_ACTION_NEW_MSG".equalsIgnoreCase(action)) {
      header.setNewMsgVisible(result);
    } else if (("com.cn21.broadcase.MUSIC.STATUS.STOP".equalsIgnoreCase(action)) || 
        ("com.cn21.broadcase.updateinfo".equalsIgnoreCase(action)) || 
        ("com.cn21.broadcase.playstart".equalsIgnoreCase(action)) || 
        ("com.cn21.broadcase.MUSIC.STATUS.PAUSE".equalsIgnoreCase(action))) {
      // All four music actions trigger the same refresh, which reads the player state itself.
      header.refreshMusicIcon();
    }

  }
}
