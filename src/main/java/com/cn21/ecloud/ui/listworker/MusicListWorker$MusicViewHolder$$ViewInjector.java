/*
 * Binds the eight views of a play-list row to the MusicListWorker.MusicViewHolder fields by
 * resource id, and clears all of them in reset.
 */
package com.cn21.ecloud.ui.listworker;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class MusicListWorker$MusicViewHolder$$ViewInjector<T extends MusicListWorker.MusicViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is missing from the
    // inflated row. castView then casts each found view to the type its field declares, so a
    // layout with a different view class for one of these ids fails at inject time.
    view = finder.findRequiredView(source, R.id.position_text, "field 'mPositionTxt'");
    target.mPositionTxt = finder.castView(view, R.id.position_text, "field 'mPositionTxt'");
    view = finder.findRequiredView(source, R.id.playing_icon, "field 'mPlayingIcon'");
    target.mPlayingIcon = finder.castView(view, R.id.playing_icon, "field 'mPlayingIcon'");
    view = finder.findRequiredView(source, R.id.song_name_txt, "field 'mSongNameTxt'");
    target.mSongNameTxt = finder.castView(view, R.id.song_name_txt, "field 'mSongNameTxt'");
    view = finder.findRequiredView(source, R.id.music_extend_btn, "field 'mMusicExtendBtn'");
    target.mMusicExtendBtn = finder.castView(view, R.id.music_extend_btn, "field 'mMusicExtendBtn'");
    view = finder.findRequiredView(source, R.id.music_extend_rllt, "field 'mMusicExtendRlt'");
    target.mMusicExtendRlt = finder.castView(view, R.id.music_extend_rllt, "field 'mMusicExtendRlt'");
    view = finder.findRequiredView(source, R.id.music_delete_rlyt, "field 'mMusicDeleteRlyt'");
    target.mMusicDeleteRlyt = finder.castView(view, R.id.music_delete_rlyt, "field 'mMusicDeleteRlyt'");
    view = finder.findRequiredView(source, R.id.music_delete_icon, "field 'mMusicDeleteIcon'");
    target.mMusicDeleteIcon = finder.castView(view, R.id.music_delete_icon, "field 'mMusicDeleteIcon'");
    view = finder.findRequiredView(source, R.id.expand_line, "field 'expandLine'");
    // expandLine is declared as a plain View, so the found view is assigned with no cast and any
    // view class is accepted for this id.
    target.expandLine = view;
  }

  @Override public void reset(T target) {
    // Sets every field that inject assigned back to null, in the same order, dropping the holder's
    // references to the row's child views.
    target.mPositionTxt = null;
    target.mPlayingIcon = null;
    target.mSongNameTxt = null;
    target.mMusicExtendBtn = null;
    target.mMusicExtendRlt = null;
    target.mMusicDeleteRlyt = null;
    target.mMusicDeleteIcon = null;
    target.expandLine = null;
  }
}
