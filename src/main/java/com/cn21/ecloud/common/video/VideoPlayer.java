/*
 * Defines a playback abstraction covering position, duration, data source and start, pause, resume
 * and seek controls, plus a release step. It has three callback interfaces, and each callback
 * receives the VideoPlayer rather than the platform player, so listeners stay independent of the
 * backing implementation.
 */
package com.cn21.ecloud.common.video;

import android.content.Context;
import android.net.Uri;

public interface VideoPlayer {

	public long getCurrentPosition();

	public long getDuration();

	public boolean isPlaying();

	public void setDataSource(Context context, Uri uri);

	public void prepareAsync();

	public void start();

	public void pause();

	public void resume();

	public void seekTo(long msec);

	public int getVideoWidth();

	public int getVideoHeight();

	public interface VideoPlayerPreparedListener {
		void onPrepared(VideoPlayer player);
	}

	public interface VideoPlayerCompletionListener {
		void onCompletion(VideoPlayer player);
	}

	/**
	 * The return value reports whether the error was handled.
	 */
	public interface VideoPlayerErrorListener {
		boolean onError(VideoPlayer player, int what, int extra);
	}

	public void setOnPreparedListener(VideoPlayerPreparedListener listener);

	public void setOnCompletionListener(VideoPlayerCompletionListener listener);

	public void setOnErrorListener(VideoPlayerErrorListener listener);

	public void release();
}
