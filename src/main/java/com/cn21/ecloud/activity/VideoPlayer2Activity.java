/*
 * Loading goes through mHandler: onResume sends message 10 (setupVideo) when nothing is prepared,
 * setupVideo sends 13 (prepareVideo), and the VideoView's prepared callback sets isPrepared and
 * sends 12 (playVideo), which then runs the repeating progress message 11. isPrepared gates
 * starting and seeking, and resumePosition carries the playback point across pauses, reloads after
 * resetPlayback, and the hand-off to a DLNA renderer. The UPnP service is bound only when the
 * device dialog first opens; closeDlnaView unbinds it and is also called from onDestroy.
 * TouchHandler, showControls and resetFadeOut share isLocked and the fade runnable to decide which
 * controls are visible.
 */
package com.cn21.ecloud.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.VideoBean;
import com.cn21.ecloud.service.EcloudUpnpService;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.widget.BottomMenu;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.upnp.DeviceEntry;
import com.cn21.ecloud.utils.DateUtils;

import org.fourthline.cling.android.AndroidUpnpService;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one video whose play URLs TransparentActivity has already fetched (the "VideoBean" extra).
 * The controls fade out after five seconds; a tap shows them again and a double tap pauses or
 * resumes. The TV button lists the DLNA renderers on the network and hands the file to
 * DlnaControllerActivity for the chosen one.
 */
public class VideoPlayer2Activity extends BaseActivity {

    private static final String TAG = "VideoPlayer2Activity";

    /**
     * Deserialised from the "VideoBean" extra; switchPlayMode changes its playType and passes this
     * same object on to TransparentActivity.
     */
    VideoBean mVideoInfo;
    private boolean isHomeSpace;
    /**
     * Taken from the "startTime" extra, or now when the extra is absent; read only by the
     * load-time log line in onCreate.
     */
    private long startTime;

    VideoView mVideoView;
    TextView mCurrentTimeTv;
    private TextView mTotalTimeTv;
    private SeekBar mSeekBar;
    private TextView mPlayPauseTv;
    private TextView mPlayModeTv;
    private TextView mLockTv;
    private View mTopBar;
    private View mBottomBar;
    /**
     * While this panel is visible, onResume does not load the video, so after an error nothing
     * reloads until it is hidden again.
     */
    View mVideoPlaybackFailedLl;

    /**
     * Carries the load sequence and the repeating progress message 11; onDestroy drops every
     * message and callback on it.
     */
    Handler mHandler = new PlayerMessageHandler(this);
    GestureDetector mGestureDetector;
    TouchHandler mTouchHandler = new TouchHandler();
    /**
     * While true, updateProgress leaves the seek bar and time label alone, so a drag in progress
     * is not overwritten by the playing position.
     */
    boolean isSeeking = false;
    /**
     * Set only by the prepared callback; cleared by an error, by setupVideo before a new URI, and
     * by resetPlayback. While false, resumeVideo does nothing and seekTo only stores the position.
     */
    boolean isPrepared = false;
    /**
     * When locked, both bars stay hidden and only the lock button can appear; double taps then
     * leave playback as it is.
     */
    private boolean isLocked = false;
    /**
     * Position to go back to once the video is prepared again, in milliseconds.
     */
    private int resumePosition = 0;

    ConfirmDialog mNetworkDialog;
    BottomMenu mPlayModeDialog;
    /**
     * Registered in onCreate after initViews and unregistered in onDestroy only when mVideoView is
     * set, so the early finish in onCreate skips both sides.
     */
    private NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver(this);
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusChangeListener(this);
    private View.OnClickListener controlListener = new PlayerControlClickListener(this);
    /**
     * Reposted by resetFadeOut, which removes the pending copy first, so only the latest delay
     * takes effect.
     */
    private Runnable fadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            showControls(false);
        }
    };

    // DLNA
    AndroidUpnpService upnpService;
    DeviceRegistryListener registryListener = new DeviceRegistryListener(this);
    private UpnpServiceConnection3 upnpConnection = new UpnpServiceConnection3(this);
    /**
     * Holds the result of bindService, so closeDlnaView calls unbindService only after a bind that
     * succeeded.
     */
    private boolean upnpBound = false;
    /**
     * Renderers gathered since the last refreshDevices; the adapter receives a copy, so changes
     * here show only at the next refreshDeviceListView.
     */
    List<DeviceEntry> deviceList = new ArrayList<DeviceEntry>();
    List<File> mDlnaFiles = new ArrayList<File>();
    /**
     * Remembered by playOnDevice so that startUpnpPlay can send the file to the same renderer
     * again.
     */
    DeviceEntry selectedDevice;
    Dialog mDlnaDialog;
    XListView mListView;
    TextView mDlnaStatusTv;
    View mDeviceListLayout;
    View mConnectingLayout;
    Handler mDlnaHandler = new DlnaStatusHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.video_player);

        Intent intent = getIntent();
        mVideoInfo = (VideoBean) intent.getSerializableExtra("VideoBean");
        isHomeSpace = intent.getBooleanExtra("isHomeSpace", false);
        startTime = intent.getLongExtra("startTime", System.currentTimeMillis());
        // Without a play file there is nothing to title or load, so the activity closes before
        // initViews; mVideoView then stays null, which onResume, onPause and onDestroy all test.
        if (mVideoInfo == null || mVideoInfo.playFile == null) {
            finish();
            return;
        }
        Logger2.i(TAG, "play " + mVideoInfo + " opened in " + (System.currentTimeMillis() - startTime) + " ms");

        initViews();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The video is loaded by onResume, which also reloads it after a failure was retried.
        registerReceiver(networkReceiver, filter);
    }

    private void initViews() {
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mCurrentTimeTv = (TextView) findViewById(R.id.video_current_time);
        mTotalTimeTv = (TextView) findViewById(R.id.video_total_time);
        mSeekBar = (SeekBar) findViewById(R.id.video_newSeekbar);
        mPlayPauseTv = (TextView) findViewById(R.id.video_playorpause);
        mPlayModeTv = (TextView) findViewById(R.id.video_play_mode_tv);
        mLockTv = (TextView) findViewById(R.id.iv_locked_Video);
        mTopBar = findViewById(R.id.video_top_bar);
        mBottomBar = findViewById(R.id.video_bottom_bar);
        mVideoPlaybackFailedLl = findViewById(R.id.video_playback_failed_ll);
        ((TextView) findViewById(R.id.video_title)).setText(mVideoInfo.playFile._name);

        // These controls, and the back button that showDlnaView adds, share the single
        // controlListener instance.
        int[] clickIds = {R.id.tv_video_close, R.id.iv_video_dlna, R.id.videoPlayModeLl,
                R.id.video_playorpause, R.id.iv_locked_Video, R.id.video_reload, R.id.net_error_tip_tv};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(controlListener);
        }
        mSeekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
        // Only double taps are overridden. A locked screen still consumes the double tap by
        // returning true but does not toggle playback.
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!isLocked) {
                    togglePlayPause();
                }
                return true;
            }
        });
        findViewById(R.id.video_root).setOnTouchListener(new PlayerTouchListener(this));
        // The label shows the chosen mode even when playUrl falls back to the normal URL because
        // that mode's URL is empty.
        mPlayModeTv.setText(playModeName(mVideoInfo.playType));

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback is not started here; message 12 leads to playVideo, which seeks to
                // resumePosition before starting.
                isPrepared = true;
                mHandler.sendEmptyMessage(12);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Clearing the resume point makes a later reload start from the beginning rather
                // than at the end of the video.
                resumePosition = 0;
                updatePlayPauseButton();
                showControls(true);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and the completion listener is not called.
                Logger2.w(TAG, "play error " + what + "/" + extra);
                // Clearing isPrepared together with showing the failure panel keeps onResume from
                // reloading and resumeVideo from starting the broken player.
                isPrepared = false;
                mVideoPlaybackFailedLl.setVisibility(View.VISIBLE);
                return true;
            }
        });
    }

    /**
     * Any playType other than the HD and original modes, including unknown values, gets the fluent
     * label.
     */
    private static String playModeName(int playType) {
        if (playType == VideoBean.HDMI_PLAY_MODEL) {
            return "高清";
        } else if (playType == VideoBean.ORIGINAL_PLAY_MODEL) {
            return "原画";
        }
        return "流畅";
    }

    /**
     * The URL of the current play mode; the fluent one stands in when the mode has none.
     */
    private String playUrl() {
        // Example: playType is the HD mode but hdmiUrl is empty, so normalUrl is returned; if
        // normalUrl is empty too, setupVideo shows the failure panel.
        String url = null;
        if (mVideoInfo.playType == VideoBean.HDMI_PLAY_MODEL) {
            url = mVideoInfo.hdmiUrl;
        } else if (mVideoInfo.playType == VideoBean.ORIGINAL_PLAY_MODEL) {
            url = mVideoInfo.originalUrl;
        }
        return TextUtils.isEmpty(url) ? mVideoInfo.normalUrl : url;
    }

    /**
     * Message 10: hands the URL to the video view, which prepares it.
     */
    final void setupVideo() {
        String url = playUrl();
        if (TextUtils.isEmpty(url)) {
            mVideoPlaybackFailedLl.setVisibility(View.VISIBLE);
            return;
        }
        // Cleared before the new URI is set, so resumeVideo cannot start the player until
        // onPrepared sets it again.
        isPrepared = false;
        mVideoView.setVideoURI(Uri.parse(url));
        mHandler.sendEmptyMessage(13);
    }

    /**
     * Message 13: shows the controls while the video loads.
     */
    final void prepareVideo() {
        showControls(true);
        mVideoView.requestFocus();
    }

    /**
     * Message 12: the video is prepared; playback starts at the remembered position.
     */
    final void playVideo() {
        // The bar's range is the duration in milliseconds, the same scale updateProgress writes; a
        // 90-second video gets a maximum of 90000.
        mSeekBar.setMax(mVideoView.getDuration());
        mTotalTimeTv.setText(DateUtils.formatDuration(mVideoView.getDuration()));
        // Zero means start from the beginning. A saved point survives reloads: paused at 42000 ms
        // by onPause, dropped by resetPlayback, the reload continues at 42000.
        if (resumePosition > 0) {
            mVideoView.seekTo(resumePosition);
        }
        resumeVideo();
        resetFadeOut(5000);
    }

    /**
     * Message 11: shows the position and returns it in milliseconds.
     */
    final int updateProgress() {
        // The position is read even during a drag, so the caller always gets the live value while
        // the bar keeps showing the user's thumb.
        int position = mVideoView.getCurrentPosition();
        if (!isSeeking) {
            mSeekBar.setProgress(position);
            mCurrentTimeTv.setText(DateUtils.formatDuration(position));
        }
        return position;
    }

    final boolean isPlaying() {
        // The null check lets this run before initViews or after the early finish in onCreate.
        return mVideoView != null && mVideoView.isPlaying();
    }

    final void pauseVideo() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        // Saved even when the video was already paused, so onPause, stopVideo and playOnDevice
        // each record where to continue. Removing message 11 stops progress updates while paused.
        resumePosition = mVideoView.getCurrentPosition();
        mHandler.removeMessages(11);
        updatePlayPauseButton();
    }

    final void resumeVideo() {
        // Requests before preparation are dropped; playVideo calls this again once message 12
        // arrives.
        if (!isPrepared) {
            return;
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The same listener object is passed to abandonAudioFocus in onDestroy.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mVideoView.start();
        // Removing before sending keeps one progress message queued, so repeated resumes do not
        // multiply the updates.
        mHandler.removeMessages(11);
        mHandler.sendEmptyMessage(11);
        updatePlayPauseButton();
    }

    final void stopVideo() {
        pauseVideo();
        showControls(true);
    }

    final void togglePlayPause() {
        if (isPlaying()) {
            pauseVideo();
        } else {
            resumeVideo();
        }
        // Every play or pause toggle shows the controls and restarts the five-second fade timer.
        resetFadeOut(5000);
    }

    final void seekTo(int position) {
        // Stored first, so a seek made before preparation is applied by playVideo once the video
        // is ready.
        resumePosition = position;
        if (isPrepared) {
            mVideoView.seekTo(position);
            // The progress display is refreshed at once only while playing; a paused video has no
            // progress loop to restart.
            if (isPlaying()) {
                mHandler.removeMessages(11);
                mHandler.sendEmptyMessage(11);
            }
        }
    }

    /**
     * Drops the loaded video, so that the next onResume loads it again from the remembered
     * position.
     */
    final void resetPlayback() {
        // With isPrepared false, the next onResume passes its check, sends message 10, and
        // playVideo later seeks back to resumePosition.
        isPrepared = false;
        mHandler.removeMessages(11);
        mVideoView.stopPlayback();
    }

    private void updatePlayPauseButton() {
        mPlayPauseTv.setText(isPlaying() ? "暂停" : "播放");
    }

    private void showControls(boolean show) {
        // Example: show true on a locked screen gives hidden bars and a visible lock button; show
        // false hides all three whatever the lock state.
        int visibility = show && !isLocked ? View.VISIBLE : View.GONE;
        mTopBar.setVisibility(visibility);
        mBottomBar.setVisibility(visibility);
        mLockTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the controls and hides them again after the given delay.
     */
    final void resetFadeOut(int delayMillis) {
        showControls(true);
        // Removing the pending runnable first keeps only one fade queued, so an older, shorter
        // delay cannot hide the controls early.
        mHandler.removeCallbacks(fadeOutRunnable);
        mHandler.postDelayed(fadeOutRunnable, delayMillis);
    }

    /**
     * A locked screen keeps its orientation and shows only the lock button.
     */
    final void toggleScreenLock() {
        isLocked = !isLocked;
        mLockTv.setText(isLocked ? "解锁" : "锁屏");
        // A locked orientation keeps the current rotation; unlocking hands the choice back to the
        // system.
        setRequestedOrientation(isLocked ? ActivityInfo.SCREEN_ORIENTATION_LOCKED
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        resetFadeOut(5000);
    }

    /**
     * Taps show or hide the controls.
     */
    class TouchHandler {
        void onTouchUp(MotionEvent event) {
            // Controls count as visible when the top bar shows, or, on a locked screen, when the
            // lock button shows; a tap then hides them and cancels the fade, otherwise it shows
            // them for five seconds.
            if (mTopBar.getVisibility() == View.VISIBLE || (isLocked && mLockTv.getVisibility() == View.VISIBLE)) {
                mHandler.removeCallbacks(fadeOutRunnable);
                showControls(false);
            } else {
                resetFadeOut(5000);
            }
        }
    }

    final void showPlayModeDialog() {
        // A new menu is built on each call, and mPlayModeDialog keeps only the latest.
        mPlayModeDialog = new BottomMenu(this, getWindow().getDecorView());
        mPlayModeDialog.addHeader("选择清晰度", null);
        mPlayModeDialog.addItem("流畅", new PlayTypeOneExitListener(this));
        mPlayModeDialog.addItem("原画", new PlayTypeTwoExitListener(this));
        mPlayModeDialog.addItem("高清", new PlayTypeThreeExitListener(this));
        mPlayModeDialog.show();
    }

    /**
     * Opens the video again in the given mode; TransparentActivity fetches the URL for it.
     */
    final void switchPlayMode(int playType) {
        // The mode is written into the shared mVideoInfo before it is sent, so this activity's own
        // state also carries the new mode; this activity is not finished here.
        mVideoInfo.playType = playType;
        Intent intent = new Intent(this, TransparentActivity.class);
        intent.putExtra("VideoBean", mVideoInfo);
        intent.putExtra("isHomeSpace", isHomeSpace);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only when nothing is prepared and no failure is shown: returning with a prepared
        // video skips the reload, and a failure waits for a retry.
        if (mVideoView != null && !isPrepared && mVideoPlaybackFailedLl.getVisibility() != View.VISIBLE) {
            mHandler.sendEmptyMessage(10);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing records resumePosition, so coming back continues from the same point.
        if (mVideoView != null && isPrepared) {
            pauseVideo();
        }
    }

    @Override
    public void onDestroy() {
        // Pending messages go first, so no load or progress step runs on a player that is being
        // released.
        mHandler.removeCallbacksAndMessages(null);
        mDlnaHandler.removeCallbacksAndMessages(null);
        if (mVideoView != null) {
            unregisterReceiver(networkReceiver);
            mVideoView.stopPlayback();
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
        }
        // Dismisses the device dialog and unbinds the UPnP service if it is still bound, so the
        // connection does not outlive the activity.
        closeDlnaView();
        super.onDestroy();
    }

    // ---- DLNA ----

    final void showDlnaView() {
        // The dialog and its views are built once and reused; later calls only reset the
        // connecting view and status text.
        if (mDlnaDialog == null) {
            mDlnaDialog = new Dialog(this);
            View content = getLayoutInflater().inflate(R.layout.video_dlna_devices, null);
            mDlnaDialog.setContentView(content);
            mListView = (XListView) content.findViewById(R.id.dlna_device_list);
            mDlnaStatusTv = (TextView) content.findViewById(R.id.dlna_status_tv);
            mDeviceListLayout = content.findViewById(R.id.dlna_device_list_layout);
            mConnectingLayout = content.findViewById(R.id.dlna_connecting_layout);
            content.findViewById(R.id.dlna_back).setOnClickListener(controlListener);
            mListView.setPullLoadEnable(false);
            mListView.setXListViewListener(new ListRefreshListener(this));
            mListView.setOnItemClickListener(new DlnaDeviceClickListener(this));
        }
        mConnectingLayout.setVisibility(View.GONE);
        mDlnaStatusTv.setText("正在搜索设备...");
        mDlnaDialog.show();
        // The first call binds the service; once bound, later calls refresh the device list
        // directly.
        if (!upnpBound) {
            upnpBound = bindService(new Intent(this, EcloudUpnpService.class), upnpConnection, Context.BIND_AUTO_CREATE);
        } else {
            refreshDevices();
        }
    }

    final void closeDlnaView() {
        if (mDlnaDialog != null && mDlnaDialog.isShowing()) {
            mDlnaDialog.dismiss();
        }
        // upnpService may still be null if the connection never completed, yet the successful bind
        // is still undone.
        if (upnpBound) {
            if (upnpService != null) {
                upnpService.getRegistry().b(registryListener);
                upnpService = null;
            }
            unbindService(upnpConnection);
            upnpBound = false;
        }
    }

    /**
     * Lists the renderers the registry already knows; newly found ones arrive through the
     * registry listener.
     */
    final void searchDevices() {
        // Does nothing unless the service object has that concrete type.
        if (upnpService instanceof org.fourthline.cling.android.c) {
            ((org.fourthline.cling.android.c) upnpService).afC().agc();
        }
    }

    final void refreshDevices() {
        // Emptying the list drops devices gone since the last search; message 2542 is queued 3000
        // ms later, and removing any earlier copy means rapid refreshes yield one delayed message.
        deviceList.clear();
        searchDevices();
        mDlnaHandler.removeMessages(2542);
        mDlnaHandler.sendEmptyMessageDelayed(2542, 3000);
    }

    final void refreshDeviceListView() {
        mListView.stopRefresh();
        updateDeviceList(new ArrayList<DeviceEntry>(deviceList));
    }

    final void updateDeviceList(List<DeviceEntry> devices) {
        if (mListView == null) {
            return;
        }
        // A new adapter over the given list is set on each call, and message 0 then goes to
        // mDlnaHandler.
        mListView.setAdapter(new ArrayAdapter<DeviceEntry>(this, android.R.layout.simple_list_item_1, devices));
        mDlnaHandler.sendEmptyMessage(0);
    }

    /**
     * The chosen renderer plays the file under DlnaControllerActivity; the local player pauses.
     */
    final void playOnDevice(File file, DeviceEntry device) {
        selectedDevice = device;
        // Pausing first stores the local position in resumePosition, which is sent as
        // "currentPosition" below.
        pauseVideo();
        ArrayList<File> files = new ArrayList<File>();
        files.add(file);
        ApplicationEx app = (ApplicationEx) getApplication();
        // The file list travels through the application object under the controller's class name,
        // the same key sent as "dlnaListKey"; if the start fails, the entry is removed so it does
        // not linger.
        app.putExtra(DlnaControllerActivity.class.getName(), files);
        Intent intent = new Intent(this, DlnaControllerActivity.class);
        intent.putExtra("index", 0);
        intent.putExtra("dlnaListKey", DlnaControllerActivity.class.getName());
        intent.putExtra("udn", device.getIdentity().toString());
        intent.putExtra("isHomeSpace", isHomeSpace);
        intent.putExtra("currentPosition", (long) resumePosition);
        try {
            startActivity(intent);
        } catch (Exception e) {
            app.removeExtra(DlnaControllerActivity.class.getName());
        }
        // The device dialog closes and the service is unbound whether or not the controller
        // started.
        closeDlnaView();
    }

    /**
     * Message 16: plays the current file on the renderer chosen last.
     */
    final void startUpnpPlay() {
        // Nothing happens until a renderer has been chosen once by playOnDevice.
        if (selectedDevice != null && mVideoInfo.playFile != null) {
            playOnDevice(mVideoInfo.playFile, selectedDevice);
        }
    }

    /**
     * Renderers found or lost by the UPnP registry; list changes run on the UI thread.
     */
    class DeviceRegistryListener extends org.fourthline.cling.e.a {
        final VideoPlayer2Activity activity;

        DeviceRegistryListener(VideoPlayer2Activity activity) {
            this.activity = activity;
        }

        @Override
        public void b(org.fourthline.cling.e.g registry, org.fourthline.cling.c.d.l device) {
            // Only MediaRenderer devices in the schemas-upnp-org namespace can play the video.
            if ("schemas-upnp-org".equals(device.aie().getNamespace())
                    && "MediaRenderer".equals(device.aie().getType())) {
                // The list label is the device's name with a "(REMOTE) " prefix.
                DeviceEntry entry = new DeviceEntry(device, device.aif().aiv(), device.ait(),
                        "(REMOTE) " + device.aie().ait());
                activity.runOnUiThread(new DeviceAddedRunnable2(this, entry));
            }
        }

        @Override
        public void c(org.fourthline.cling.e.g registry, org.fourthline.cling.c.d.l device) {
            // Unlike additions, removals are posted for every device, without the namespace and
            // type check.
            activity.runOnUiThread(new DeviceRemovedRunnable2(this, new DeviceEntry(device, device.ait())));
        }
    }
}
