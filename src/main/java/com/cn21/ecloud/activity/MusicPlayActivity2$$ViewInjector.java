/*
 * Binds the player's control views and their click handling for MusicPlayActivity2 under
 * ButterKnife. inject looks up each id in source, casts the view into the target's field and, for
 * clickable ids, attaches a debouncing listener that forwards the click to target.onClick. Eleven
 * ids get a field and eight get a click listener. music_mode_rlyt and current_song_llyt get only
 * the listener. reset clears the eleven fields again.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn21.corp.cloud.R;

public class MusicPlayActivity2$$ViewInjector<T extends MusicPlayActivity2> implements ButterKnife.Injector<T> {
  /**
   * source is the root searched for the ids. findRequiredView fails when an id is absent, and the
   * quoted text names the field or method in that error. The single view variable is reused for
   * each id in turn, so each listener is attached right after its own lookup and before the next
   * one.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.music_play_btn, "field 'musicPlayIv' and method 'onClick'");
    target.musicPlayIv = finder.castView(view, R.id.music_play_btn, "field 'musicPlayIv'");
    // Every listener passes the clicked view to the one onClick method, which decides what to do
    // by view id. DebouncingOnClickListener drops further taps until its posted re-enable has run,
    // so rapid double taps act once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.music_front_btn, "field 'musicFrontIv' and method 'onClick'");
    target.musicFrontIv = finder.castView(view, R.id.music_front_btn, "field 'musicFrontIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.music_next_btn, "field 'musicNextIv' and method 'onClick'");
    target.musicNextIv = finder.castView(view, R.id.music_next_btn, "field 'musicNextIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.music_play_model, "field 'mPlayMode' and method 'onClick'");
    target.mPlayMode = finder.castView(view, R.id.music_play_model, "field 'mPlayMode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The seek bar and the text views are bound as fields only, with no click listener.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mPlayProgress'");
    target.mPlayProgress = finder.castView(view, R.id.progressBar, "field 'mPlayProgress'");
    view = finder.findRequiredView(source, R.id.song_name_text, "field 'mSongNameTv'");
    target.mSongNameTv = finder.castView(view, R.id.song_name_text, "field 'mSongNameTv'");
    view = finder.findRequiredView(source, R.id.singer_name_text, "field 'mSingerNameTv'");
    target.mSingerNameTv = finder.castView(view, R.id.singer_name_text, "field 'mSingerNameTv'");
    view = finder.findRequiredView(source, R.id.music_share_icon, "field 'mMusicShareIcon' and method 'onClick'");
    target.mMusicShareIcon = finder.castView(view, R.id.music_share_icon, "field 'mMusicShareIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete_music_icon, "field 'mDeleteMusicIcon' and method 'onClick'");
    target.mDeleteMusicIcon = finder.castView(view, R.id.delete_music_icon, "field 'mDeleteMusicIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.music_time_played, "field 'mMusicPlayedTimeTv'");
    target.mMusicPlayedTimeTv = finder.castView(view, R.id.music_time_played, "field 'mMusicPlayedTimeTv'");
    view = finder.findRequiredView(source, R.id.music_time_total, "field 'mMusicTotalTimeTv'");
    target.mMusicTotalTimeTv = finder.castView(view, R.id.music_time_total, "field 'mMusicTotalTimeTv'");
    // This layout is bound for its click only, so no field is assigned and reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.music_mode_rlyt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.current_song_llyt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled here; the click listeners set in inject stay attached to the views.
   */
  @Override public void reset(T target) {
    target.musicPlayIv = null;
    target.musicFrontIv = null;
    target.musicNextIv = null;
    target.mPlayMode = null;
    target.mPlayProgress = null;
    target.mSongNameTv = null;
    target.mSingerNameTv = null;
    target.mMusicShareIcon = null;
    target.mDeleteMusicIcon = null;
    target.mMusicPlayedTimeTv = null;
    target.mMusicTotalTimeTv = null;
  }
}
