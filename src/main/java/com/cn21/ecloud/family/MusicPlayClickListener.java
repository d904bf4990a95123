/*
 * Click handler passed to the network-change dialog before music playback. It clears
 * AppGlobals.familyFlag so later playMusic calls skip the dialog. It then starts playback through
 * the owning OpenFileProcess with the captured list and file.
 */
package com.cn21.ecloud.family;

import android.content.Context;
import android.view.View;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.AppGlobals;

import java.util.List;

class MusicPlayClickListener implements View.OnClickListener {
    final ApplicationEx app;
    final File file;
    final List musicList;
    final Context context;
    final OpenFileProcess owner;
    
    MusicPlayClickListener(OpenFileProcess owner, Context context, ApplicationEx app, List musicList, File file) {
        this.owner = owner;
        this.context = context;
        this.app = app;
        this.musicList = musicList;
        this.file = file;
    }

    @Override
    public void onClick(final View v) {
        AppGlobals.familyFlag = false;
        owner.startMusicPlay(context, app, musicList, file);
    }
}
