package com.cn21.ecloud.common.video;

import android.media.MediaPlayer;

/**
 * Forwards MediaPlayer errors to the player-level listener, passing this player along with the
 * what and extra codes.
 */
class ErrorListenerAdapter implements MediaPlayer.OnErrorListener {

	final VideoViewPlayer videoPlayer;
	final VideoPlayer.VideoPlayerErrorListener listener;

	ErrorListenerAdapter(VideoViewPlayer videoPlayer,
			VideoPlayer.VideoPlayerErrorListener listener) {
		this.videoPlayer = videoPlayer;
		this.listener = listener;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// With no listener, false is returned, so the error counts as unhandled.
		return listener != null ? listener.onError(videoPlayer, what, extra)
				: false;
	}

}
