package com.cn21.ecloud.common.video;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

/**
 * Implements the playback abstraction on an Android VideoView. Playback calls are delegated to the
 * view, and each listener is wrapped in an adapter that hands this player back. The view reference
 * is the only state. release sets it to null, so release must be the last call.
 */
public class VideoViewPlayer implements VideoPlayer {
	VideoView videoView;

	public VideoViewPlayer(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void release() {
		videoView = null;
	}

	@Override
	public long getCurrentPosition() {
		return videoView.getCurrentPosition();
	}

	@Override
	public long getDuration() {
		return videoView.getDuration();
	}

	@Override
	public boolean isPlaying() {
		return videoView.isPlaying();
	}

	@Override
	public void setDataSource(Context context, Uri uri) {
		// Any exception from setVideoURI is caught and printed, so an invalid URI never reaches
		// the caller.
		try {
			videoView.setVideoURI(uri);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * No work is done here; VideoView begins preparing on its own once setVideoURI is called.
	 */
	@Override
	public void prepareAsync() {
	}

	@Override
	public void start() {
		videoView.start();
	}

	@Override
	public void pause() {
		videoView.pause();
	}

	@Override
	public void resume() {
		// Resume simply calls start, which continues from the current position.
		videoView.start();
	}

	@Override
	public void seekTo(long msec) {
		// The cast wraps values above Integer.MAX_VALUE, about 24.8 days in milliseconds.
		videoView.seekTo((int) msec);
	}

	@Override
	public void setOnPreparedListener(VideoPlayerPreparedListener listener) {
		videoView.setOnPreparedListener(new PreparedListenerAdapter(this,
				listener));
	}

	@Override
	public void setOnCompletionListener(VideoPlayerCompletionListener listener) {
		videoView.setOnCompletionListener(new CompletionListenerAdapter(this,
				listener));
	}

	@Override
	public void setOnErrorListener(VideoPlayerErrorListener listener) {
		videoView.setOnErrorListener(new ErrorListenerAdapter(this, listener));
	}

	/**
	 * Always returns 0, and getVideoHeight below does the same; the view's video size is not read.
	 */
	@Override
	public int getVideoWidth() {
		return 0;
	}

	@Override
	public int getVideoHeight() {
		return 0;
	}
}
