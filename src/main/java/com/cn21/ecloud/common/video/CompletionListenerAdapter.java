package com.cn21.ecloud.common.video;

import android.media.MediaPlayer;

/**
 * Adapts MediaPlayer completion into the player-level callback. The finished MediaPlayer is reset
 * and reattached to the video view's surface before the listener is told.
 */
class CompletionListenerAdapter implements MediaPlayer.OnCompletionListener {

	final VideoViewPlayer videoPlayer;
	final VideoPlayer.VideoPlayerCompletionListener listener;

	CompletionListenerAdapter(VideoViewPlayer videoPlayer,
			VideoPlayer.VideoPlayerCompletionListener listener) {
		this.videoPlayer = videoPlayer;
		this.listener = listener;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The display is detached before reset and set again afterward, so the player stays bound
		// to the view's surface holder.
		mp.setDisplay(null);
		mp.reset();
		mp.setDisplay(videoPlayer.videoView.getHolder());
		// The listener may be null, in which case only the reset happens.
		if (listener != null) {
			listener.onCompletion(videoPlayer);
		}
	}

}
