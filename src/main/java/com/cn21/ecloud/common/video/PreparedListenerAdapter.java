package com.cn21.ecloud.common.video;

import android.media.MediaPlayer;

/**
 * Forwards the MediaPlayer prepared event to the player-level listener, passing the wrapping
 * player rather than the raw MediaPlayer. With a null listener it does nothing.
 */
class PreparedListenerAdapter implements MediaPlayer.OnPreparedListener {

	final VideoViewPlayer videoPlayer;
	final VideoPlayer.VideoPlayerPreparedListener listener;

	PreparedListenerAdapter(VideoViewPlayer videoPlayer,
			VideoPlayer.VideoPlayerPreparedListener listener) {
		this.videoPlayer = videoPlayer;
		this.listener = listener;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (listener != null) {
			listener.onPrepared(videoPlayer);
		}
	}

}
