/*
 * Routes clicks on the video player's controls to the matching activity action by view id,
 * covering DLNA, closing, play mode, play/pause, screen lock, reload and network help. Unknown ids
 * are ignored.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class PlayerControlClickListener extends ClickListenerBase {

    final VideoPlayer2Activity activity;

    PlayerControlClickListener(final VideoPlayer2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.dlna_back:
                activity.closeDlnaView();
                break;
            case R.id.tv_video_close:
                // RESULT_OK is set before going back.
                activity.setResult(Activity.RESULT_OK);
                activity.onBackPressed();
                break;
            case R.id.iv_video_dlna:
                // The DLNA file list is cleared first, so it holds only the file now playing.
                activity.mDlnaFiles.clear();
                activity.mDlnaFiles.add(activity.mVideoInfo.playFile);
                activity.showDlnaView();
                break;
            case R.id.videoPlayModeLl:
                activity.showPlayModeDialog();
                break;
            case R.id.video_playorpause:
                activity.togglePlayPause();
                break;
            case R.id.iv_locked_Video:
                activity.toggleScreenLock();
                break;
            case R.id.video_reload:
                // Reload hides the failure panel, resets playback and then calls onResume directly
                // to re-run the activity's resume logic.
                activity.mVideoPlaybackFailedLl.setVisibility(View.GONE);
                activity.resetPlayback();
                activity.onResume();
                break;
            case R.id.net_error_tip_tv:
                // The help page is a bundled asset, which WebViewSimpleActivity loads through its
                // loadUrl and title extras.
                Intent intent = new Intent(activity, WebViewSimpleActivity.class);
                intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
                intent.putExtra("title", "网络连接不可用");
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
