/*
 * Shows the music player screen: a header bar, a list whose first row is the inflated player
 * controls, and a network warning strip, all driven by a MusicPlayer taken from TransferRegistry.
 * onCreate sets up the header and network tip first. Then, only when the player is found, it
 * registers the playback receiver, builds the views, adds any files handed over through the intent
 * and calls refresh, which copies the player's list into musicList and redraws. Playback changes
 * arrive as local broadcasts and through a self-reposting runnable that updates the time labels
 * and seek bar once a second between onResume and onPause. Buttons, list rows and confirmation
 * menus call the player and then refreshList, so the worker's playing flag and rows follow the
 * player.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.netapi.network.NetworkStateHelper;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.service.music.MusicItem;
import com.cn21.ecloud.service.music.MusicPlayer;
import com.cn21.ecloud.service.music.PlayListManager;
import com.cn21.ecloud.service.music.MusicPlayConfig;
import com.cn21.ecloud.ui.listworker.MusicListWorker;
import com.cn21.ecloud.ui.menu.RightMenuView;
import com.cn21.ecloud.ui.widget.BottomMenu;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MusicPlayActivity2 extends BaseActivity {
   /**
    * The warning strip from the activity layout. It is only set by initNetTip, hence the null
    * checks in the show and hide helpers.
    */
   private View netErrorTip;

    /**
     * The player's list. The inflated control panel is its header row at position 0, so each
     * song's list position is shifted by getHeaderViewsCount().
     */
    ListView musicListView = null;
    /**
     * Points at the play list manager's items once syncPlaylist has run. It stays null until then,
     * which the play, previous and next buttons check before acting.
     */
    ArrayList<MusicItem> musicList = null;

    @InjectView(R.id.music_play_btn)
    ImageView musicPlayIv;

    @InjectView(R.id.music_front_btn)
    ImageView musicFrontIv;

    @InjectView(R.id.music_next_btn)
    ImageView musicNextIv;

    @InjectView(R.id.music_play_model)
    ImageView mPlayMode;

    @InjectView(R.id.progressBar)
    SeekBar mPlayProgress;

    @InjectView(R.id.song_name_text)
    TextView mSongNameTv;

    @InjectView(R.id.singer_name_text)
    TextView mSingerNameTv;

    @InjectView(R.id.music_share_icon)
    ImageView mMusicShareIcon;

    @InjectView(R.id.delete_music_icon)
    ImageView mDeleteMusicIcon;

    @InjectView(R.id.music_time_played)
    TextView mMusicPlayedTimeTv;

    @InjectView(R.id.music_time_total)
    TextView mMusicTotalTimeTv;

    /**
     * The worker renders rows and handles item clicks. The adapter wraps it and must be notified
     * after setPlayList for the ListView to redraw.
     */
    MusicListWorker listWorker;
    BaseAdapterWrapper listAdapter;

    /**
     * The shared player, looked up under the key "music". It is null when the lookup fails, and
     * then none of the views beyond the header and net tip are built.
     */
    MusicPlayer musicPlayer;

    /**
     * A local copy of the player's mode. initViews overwrites it from the player, and the mode
     * button cycles it before pushing it back with setPlayMode.
     */
    private MusicPlayConfig.PlayMode playMode = MusicPlayConfig.PlayMode.CYCLE_ORDER;// 顺序播放

    /**
     * Built with the activity on the main thread, so mRunnable runs on the UI thread and may touch
     * views.
     */
    Handler mHandler = new Handler();

    private HeaderBar headerBar;

    boolean pendingSeek = false;

    /**
     * One field serves both the remove-song and clear-list confirmations. onBackPressed closes
     * whichever is showing.
     */
    BottomMenu confirmDialog;

    RelativeLayout backToTopLayout;
    /**
     * A new popup is made on each showRightMenu call, while the menu view inside it is built once
     * and reused.
     */
    private PopupWindow rightMenuPopup;
    private RightMenuView rightMenuView;

    /**
     * The order matters here. restorePlaylist needs musicPlayer from bindMusicService, and refresh
     * needs listWorker and listAdapter built by initViews. FLAG_KEEP_SCREEN_ON keeps the display
     * lit while this screen is open.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.d("musciActivity2", "oncreate" + getTaskId() + "/" + this.toString());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.music_player_layout2);
        CommonUtils.trackCustomEvent("open_music", null);
        initHeader();
        initNetTip();
        registerNetReceiver();

        // The intent is parsed before the player check, so removeExtra is called for a handed-over
        // list even when no player is found.
        Map<String, Object> map = parseIntentExtras(this.getIntent());

        if (bindMusicService()) {
            registerPlayReceiver();
            initViews();
            restorePlaylist(map);
            refresh();
        } else {
            Toast.makeText(this, "初始化音乐播放器失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 网络提醒
     */
    private void initNetTip() {
        netErrorTip = findViewById(R.id.net_error_tip);
        netErrorTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // consumes clicks on the tip
            }
        });
        // Sets the strip once from the current state; later changes arrive through
        // netChangeReceiver.
        updateNetTip(NetworkStateHelper.getInstance().getState());
    }

    int netStatus;
    /**
     * 更新网络状态
     *
     * @param networkStatus
     */
    final void updateNetTip(int networkStatus) {
        this.netStatus = networkStatus;
        if (networkStatus == NetworkStateHelper.STATE_UNKNOWN) {
            hideNetError();
        } else if (networkStatus == NetworkStateHelper.STATE_CONNECTED) {
            hideNetError();
        } else if (networkStatus == NetworkStateHelper.NETWORK_UNAVAILABLE) {
            showNetError(getString(R.string.network_exception_tip));
        } else if (networkStatus == NetworkStateHelper.STATE_WIFI) {
            showNetError(getString(R.string.network_exception_tip));
        } else if (networkStatus == NetworkStateHelper.STATE_MOBILE) {
            showNetError(getString(R.string.network_exception_tip));
        } else {
            Logger2.d(this.getClass().getSimpleName(), "updateNetInfoTip unknown networkStatus: " + networkStatus);
        }
    }

    /**
     * 显示网络异常提示
     */
    private void showNetError(String tip) {
        if (netErrorTip != null) {
            netErrorTip.setVisibility(View.VISIBLE);
            TextView netTip = (TextView) netErrorTip.findViewById(R.id.no_net_tip);
            netTip.setText(tip);
            // The goto_setting child is made visible again each time the strip is shown.
            netErrorTip.findViewById(R.id.goto_setting).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏网络异常提示
     */
    private void hideNetError() {
        if (netErrorTip != null) {
            netErrorTip.setVisibility(View.GONE);
        }
    }

    private void unregisterNetReceiver() {
        // A failure is printed and swallowed, so onDestroy still goes on to its remaining cleanup.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(netChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerNetReceiver() {
        IntentFilter netChangeIntentFilter = new IntentFilter();
        netChangeIntentFilter.addAction("action.net.change");
        LocalBroadcastManager.getInstance(this).registerReceiver(netChangeReceiver, netChangeIntentFilter);
    }

    private BroadcastReceiver netChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent carries no state of its own; the current state is re-read from
            // NetworkStateHelper on each broadcast.
            if (intent != null && "action.net.change".equals(intent.getAction())) {
                int networkStatus = NetworkStateHelper.getInstance().getState();
                updateNetTip(networkStatus);
            }
        }
    };

    private void startProgressUpdates() {
        // Removing first keeps at most one mRunnable chain pending, since onResume can run many
        // times. Nothing is posted while the list is null or empty.
        stopProgressUpdates();
        if (musicList != null && musicList.size() > 0) {
            mHandler.post(mRunnable);
        }
    }

    private void stopProgressUpdates() {
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Adds the intent's files to the player's list and, when an index came with them, starts the
     * chosen song. A missing or mistyped map entry makes the cast throw. The exception is printed
     * and the defaults (-1 and null) stand, so a failed list cast adds nothing.
     */
    private void restorePlaylist(Map map) {
        if (map != null) {
            int activeMusicIndex = -1;
            ArrayList<File> fileList = null;
            try {
                activeMusicIndex = (Integer) map.get("activeMusicIndex");
                fileList = (ArrayList<File>) map.get("musicListKey");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fileList != null && fileList.size() > 0 && musicPlayer != null) {
                PlayListManager plm = musicPlayer.getPlayListManager();
                if (plm != null) {
                    plm.addFiles(fileList);
                    if (activeMusicIndex != -1) {
                        // The player's position is found by the file's id rather than by reusing
                        // activeMusicIndex, because the files join the manager's list and their
                        // place there is set by addFiles. For example, activeMusicIndex 2 picks
                        // fileList.get(2), whose _id is then looked up with indexOfId.
                        int position = plm.indexOfId(fileList.get(activeMusicIndex)._id);
                        musicPlayer.play(position);
                    }

                }
            }
        }
    }

    /**
     * The file list does not travel inside the intent. The intent carries a string key and the
     * index, and the list is fetched from ApplicationEx with removeExtra. Returns null when the
     * index is -1 or the key is empty. A failed lookup still returns a map, holding a null list
     * that restorePlaylist then skips.
     */
    private Map<String, Object> parseIntentExtras(Intent intent) {
        if (intent != null) {
            Map<String, Object> intentMap = new HashMap<>();
            String musicListKey = intent.getStringExtra("musicListKey");
            int activeMusicIndex = intent.getIntExtra("activeMusicIndex", -1);
            if (activeMusicIndex != -1 && !TextUtils.isEmpty(musicListKey)) {
                ArrayList<File> fileList = null;
                try {
                    ApplicationEx app = (ApplicationEx) getApplication();
                    fileList = (ArrayList<File>) app.removeExtra(musicListKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intentMap.put("activeMusicIndex", activeMusicIndex);
                intentMap.put("musicListKey", fileList);
                return intentMap;
            }
        }
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Map<String, Object> map = parseIntentExtras(intent);
        if (musicPlayer != null) {
            restorePlaylist(map);
            refresh();
        }
    }

    /**
     * A full redraw: re-read the list from the player, push it into the worker, then update the
     * header's more button. These steps must stay in this order because the last two read
     * musicList.
     */
    final void refresh() {
        syncPlaylist();
        refreshList();
        updateHeaderButtons();
    }

    /**
     * This only ever sets the worker's playing flag to true; clearing it is left to stop and
     * togglePlay.
     */
    private void syncPlaylist() {
        if (musicPlayer != null && musicPlayer.getPlayListManager() != null) {
            musicList = musicPlayer.getPlayListManager().getItems();
        }
        if (musicPlayer != null && musicPlayer.isPlaying() && listWorker != null) {
            listWorker.setPlaying(true);
        }
    }

    /**
     * Needs listWorker and listAdapter from initViews. Calling it before they exist throws a
     * NullPointerException.
     */
    final void refreshList() {
        listWorker.setPlayList(musicList);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * The more button, which opens the clear-list menu, is enabled only when musicList has songs;
     * otherwise it shows header_more_pressed.
     */
    private void updateHeaderButtons() {
        if (musicList != null && !musicList.isEmpty()) {
            headerBar.rightFrame.setEnabled(true);
            headerBar.h_right.setImageResource(R.drawable.header_more_selector);
        } else {
            headerBar.rightFrame.setEnabled(false);
            headerBar.h_right.setImageResource(R.drawable.header_more_pressed);
        }
    }

    private boolean bindMusicService() {
        musicPlayer = (MusicPlayer) TransferRegistry.get("music");
        return musicPlayer != null;
    }

    /**
     * The back and more buttons share mOnClickListener, which tells them apart by view id.
     * updateHeaderButtons runs here before musicList is set, so the more button starts disabled
     * until refresh.
     */
    private void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.h_left_rlyt.setOnClickListener(mOnClickListener);

        headerBar.transferLayout.setVisibility(View.GONE);
        headerBar.h_title.setText("音乐播放");
        headerBar.rightFrame.setOnClickListener(mOnClickListener);

        updateHeaderButtons();

    }

    /**
     * Must run after bindMusicService, because it reads the mode, position and current index from
     * musicPlayer.
     */
    private void initViews() {
        musicListView = (ListView) this.findViewById(R.id.music_list);
        backToTopLayout = (RelativeLayout) this.findViewById(R.id.back_to_top_rlyt);
        backToTopLayout.setOnClickListener(mOnClickListener);

        // The player controls live in a separate layout that is inflated as a list header.
        // ButterKnife binds the @InjectView fields and @OnClick ids against this header view, not
        // against the activity's content.
        View headerView = LayoutInflater.from(this).inflate(R.layout.music_play, null);
        ButterKnife.inject(this, headerView);

        updatePlayButton();

        // The mode icon follows the player's saved mode. A mode other than these three leaves the
        // layout's default image.
        playMode = musicPlayer.getPlayMode();
        if (playMode == MusicPlayConfig.PlayMode.CYCLE_RANDOM) {
            mPlayMode.setImageResource(R.drawable.music_random_mode_selector);
        } else if (playMode == MusicPlayConfig.PlayMode.CYCLE_ORDER) {
            mPlayMode.setImageResource(R.drawable.music_list_mode_selector);
        } else if (playMode == MusicPlayConfig.PlayMode.CYCLE_SINGLE_FIRST) {
            mPlayMode.setImageResource(R.drawable.music_single_mode_selector);
        }

        // Both times stay at zero unless something is playing, so a paused song shows 00:00 on
        // both labels until mRunnable updates them during playback.
        int duration = 0;
        int seekPos = 0;
        if (musicPlayer.isPlaying()) {
            seekPos = musicPlayer.getCurrentPosition();
            duration = musicPlayer.getDuration();
        }
        if (duration == 0 || seekPos * 1000 / duration != 999) {
        }
        mMusicPlayedTimeTv.setText(formatTime(seekPos));
        mMusicTotalTimeTv.setText(formatTime(duration));
        mPlayProgress.setOnSeekBarChangeListener(seekBarListener);
        if (musicList != null && musicList.size() > 0 && musicPlayer.getCurrentIndex() >= 0) {
            mMusicShareIcon.setEnabled(false);
            mDeleteMusicIcon.setEnabled(false);
            musicFrontIv.setEnabled(false);
            musicNextIv.setEnabled(false);
            musicPlayIv.setEnabled(false);
            mPlayProgress.setEnabled(false);
        } else {
            if (musicList != null && musicList.get(musicPlayer.getCurrentIndex()).file.isHome) {
                mMusicShareIcon.setEnabled(false);
            } else {
                mMusicShareIcon.setEnabled(true);
            }
            mDeleteMusicIcon.setEnabled(true);
            musicFrontIv.setEnabled(true);
            musicNextIv.setEnabled(true);
            musicPlayIv.setEnabled(true);
            mPlayProgress.setEnabled(true);
        }
        // addHeaderView is called before setAdapter, which older ListView versions require.
        musicListView.addHeaderView(headerView);
        listWorker = new MusicListWorker(this, musicList, workerListener);
        listAdapter = new BaseAdapterWrapper(listWorker);
        musicListView.setAdapter(listAdapter);
        musicListView.setOnItemClickListener(listWorker);
        // The add-music view is placed in the list's parent and registered with setEmptyView, so
        // ListView can swap it in for itself when its adapter reports empty.
        View emptyView = createEmptyView();
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout llyt = (LinearLayout) emptyView;
        llyt.setGravity(Gravity.CENTER);
        ViewGroup parent = (ViewGroup) musicListView.getParent();
        if (parent != null) {
            parent.addView(emptyView);
        }
        musicListView.setEmptyView(emptyView);
        musicListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Item 0 is the control header, so the back-to-top button appears once the header
                // is no longer the first visible row.
                if (firstVisibleItem == 0) {
                    backToTopLayout.setVisibility(View.GONE);
                } else {
                    backToTopLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Locates the tapped song with indexOf in musicList, the same list the worker shows after
     * refreshList, and plays it. Starting the ticker here covers a list that was empty at
     * onResume, when startProgressUpdates posted nothing.
     */
    MusicListWorker.MusicItemCallback workerListener = new MusicListWorker.MusicItemCallback() {
        @Override
        public void onItemClick(MusicItem file) {
            int position = musicList.indexOf(file);
            if (musicPlayer != null) {
                musicPlayer.play(position);
                listWorker.setPlaying(true);
                startProgressUpdates();
            }
            updatePlayButton();
            refreshList();
        }

        /**
         * A row was expanded or collapsed; the list redraws to show it.
         */
        @Override
        public void onExtendToggle(int position) {
            refreshList();
        }

        /**
         * Removes the row's song from the play list, stopping it first when it is the one playing.
         */
        @Override
        public void onItemDelete(MusicItem item) {
            if (musicPlayer == null) {
                return;
            }
            int index = musicList.indexOf(item);
            if (index >= 0) {
                // Stop comes before remove, while getCurrentIndex still refers to this song.
                // refresh then re-reads the shortened list.
                if (index == musicPlayer.getCurrentIndex()) {
                    stop();
                }
                musicPlayer.getPlayListManager().remove(index);
                refresh();
            }
        }
    };

    /**
     * One handler for every control bound by the view injector, chosen by view id. When
     * AppGlobals.familyFlag is set, play, previous and next first go through
     * NetChangeDialogActivity and run their action from nextDialog. Play asks only when starting
     * playback, not when pausing.
     */
    @OnClick({R.id.music_play_btn, R.id.music_front_btn, R.id.music_next_btn, R.id.current_song_llyt, R.id.music_share_icon, R.id.delete_music_icon, R.id.music_mode_rlyt, R.id.music_play_model})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_play_btn:
                if (musicList != null) {
                    if (AppGlobals.familyFlag && musicPlayer != null && !musicPlayer.isPlaying()) {
                        NetChangeDialogActivity.show(this, new NetChangeDialogActivity.NetworkDialogListener() {

                            @Override
                            public void nextDialog() {
                                togglePlay();
                                updatePlayButton();
                            }
                        }, null);
                    } else {
                        togglePlay();
                        updatePlayButton();
                    }
                }
                // Runs at once on every play tap, before any dialog callback, so the rows pick up
                // the worker's current playing flag.
                refreshList();
                break;
            case R.id.music_front_btn:
                if (musicList != null) {
                    if (AppGlobals.familyFlag) {
                        NetChangeDialogActivity.show(this, new NetChangeDialogActivity.NetworkDialogListener() {

                            @Override
                            public void nextDialog() {
                                playPrevious();
                            }
                        }, null);
                    } else {
                        playPrevious();
                    }
                }
                break;
            case R.id.current_song_llyt:
                // List positions count the header row: a current index of 2 with one header
                // scrolls to position 3.
                int index = musicPlayer.getCurrentIndex();
                if (index >= 0) {
                    musicListView.smoothScrollToPosition(index + musicListView.getHeaderViewsCount());
                    refreshList();
                }
                break;
            case R.id.music_next_btn:
                if (musicList != null) {
                    if (AppGlobals.familyFlag) {
                        NetChangeDialogActivity.show(this, new NetChangeDialogActivity.NetworkDialogListener() {

                            @Override
                            public void nextDialog() {
                                playNext();
                            }
                        }, null);
                    } else {
                        playNext();
                    }
                }
                break;
            case R.id.music_mode_rlyt:
            case R.id.music_play_model:
                // The mode cycles from order to random, then to single, then back to order, with a
                // toast and an icon change for each step. The new mode is then sent to the player.
                if (playMode == MusicPlayConfig.PlayMode.CYCLE_ORDER) {
                    playMode = MusicPlayConfig.PlayMode.CYCLE_RANDOM;
                    Toast.makeText(this, "随机播放", Toast.LENGTH_SHORT).show();
                    mPlayMode.setImageResource(R.drawable.music_random_mode_selector);
                } else if (playMode == MusicPlayConfig.PlayMode.CYCLE_SINGLE_FIRST) {
                    playMode = MusicPlayConfig.PlayMode.CYCLE_ORDER;
                    Toast.makeText(this, "顺序循环", Toast.LENGTH_SHORT).show();
                    mPlayMode.setImageResource(R.drawable.music_list_mode_selector);
                } else if (playMode == MusicPlayConfig.PlayMode.CYCLE_RANDOM) {
                    playMode = MusicPlayConfig.PlayMode.CYCLE_SINGLE_FIRST;
                    Toast.makeText(this, "单曲循环", Toast.LENGTH_SHORT).show();
                    mPlayMode.setImageResource(R.drawable.music_single_mode_selector);
                }
                musicPlayer.setPlayMode(playMode);
                break;
            case R.id.music_share_icon:
                // Needs a current song and a shown title. A title cleared by stop or delete blocks
                // sharing even if the index is still set.
                if (musicPlayer.getCurrentIndex() >= 0 && !TextUtils.isEmpty(mSongNameTv.getText().toString())) {
                    MusicItem musicItem = musicPlayer.getPlayListManager().get(musicPlayer.getCurrentIndex());
                    // A home file gets a toast and returns straight out of onClick, skipping the
                    // break.
                    if (musicItem.file.isHome) {
                        CommonUtils.showToast(this, "家庭云文件不支持分享");
                        return;
                    }
                    // The id and the name are also passed as separate extras alongside the wrapped
                    // file.
                    FolderOrFile fof=new FolderOrFile(null, musicItem.file, true);
                    Intent intent = new Intent(this,
                            ShareEntryActivity.class);
                    intent.putExtra("shareFile", fof);
                    intent.putExtra("shareFileId",
                            fof.nfile._id);
                     intent.putExtra("shareFileName",
                            fof.nfile._name);
                    startActivity(intent);
                }
                break;
            case R.id.delete_music_icon:
                // The confirmation is anchored on the window's decor view; the actual removal runs
                // in deleteConfirmListener.
                confirmDialog = new BottomMenu(this,getWindow().getDecorView());
                confirmDialog.addHeader("确认移除当前播放歌曲？",null);
                confirmDialog.addItem("确定",deleteConfirmListener);
                confirmDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Removes the current song after stopping it, resets both time labels and disables every
     * control and the more button, then redraws the list. The index is read before stop and is
     * used for the remove.
     */
    View.OnClickListener deleteConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmDialog.dismiss();
            if(musicPlayer==null){
                return;
            }
            int currentIndex = musicPlayer.getCurrentIndex();
            if (currentIndex >= 0) {
                stop();
                musicPlayer.getPlayListManager().remove(currentIndex);
                // The times are read again after stop; if nothing is playing, formatTime(0) puts
                // 00:00 on both labels.
                int duration = 0;
                int seekPos = 0;
                if (musicPlayer.isPlaying()) {
                    seekPos = musicPlayer.getCurrentPosition();
                    duration = musicPlayer.getDuration();
                }
                mMusicPlayedTimeTv.setText(formatTime(seekPos));
                mMusicTotalTimeTv.setText(formatTime(duration));
                mSongNameTv.setText("");
                mSingerNameTv.setText("");
                headerBar.rightFrame.setEnabled(false);
                headerBar.h_right.setImageResource(R.drawable.header_more_pressed);
                mMusicShareIcon.setEnabled(false);
                mDeleteMusicIcon.setEnabled(false);
                musicFrontIv.setEnabled(false);
                musicNextIv.setEnabled(false);
                musicPlayIv.setEnabled(false);
                mPlayProgress.setEnabled(false);
                refreshList();
            }
        }
    };

    /**
     * Subscribes to eleven local playback actions. playStatusReceiver acts on three of them: the
     * info update, the stop and the completion.
     */
    private void registerPlayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cn21.broadcase.updateinfo");
        intentFilter.addAction("com.cn21.broadcase.playerror");
        intentFilter.addAction("com.cn21.broadcase.playstart");
        intentFilter.addAction("com.cn21.broadcase.playcompleted");
        intentFilter.addAction("com.cn21.broadcase.MUSIC.STATUS.STOP");
        intentFilter.addAction("com.cn21.broadcase.MUSIC.STATUS.PAUSE");
        intentFilter.addAction("MUSIC.STATUS.load_url_error");
        intentFilter.addAction("MUSIC.STATUS.load_url_pre");
        intentFilter.addAction("MUSIC.STATUS.load_url_post");
        intentFilter.addAction("MUSIC.STATUS.prepared_after");
        intentFilter.addAction("MUSIC.STATUS.prepared_before");
        LocalBroadcastManager.getInstance(this).registerReceiver(playStatusReceiver, intentFilter);
    }

    private void unregisterPlayReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(playStatusReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver playStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // updateinfo carries the active MusicItem. The title comes from its file name, and the
            // singer line is only replaced when an author is present; otherwise the previous
            // singer text stays.
            if (intent != null && "com.cn21.broadcase.updateinfo".equals(intent.getAction())) {
                MusicItem item = (MusicItem) intent.getSerializableExtra("activeMusicInfo");
                if (item != null && item.file != null && mSongNameTv != null) {
                    mSongNameTv.setVisibility(View.VISIBLE);
                    mSongNameTv.setText(item.file._name);
                    if (!TextUtils.isEmpty(item.author)) {
                        mSingerNameTv.setText(item.author);
                        mSingerNameTv.setVisibility(View.VISIBLE);
                    }
                }
                // 更新音乐播放信息时更新播放按钮
                updatePlayButton();
            } else if (intent != null && "com.cn21.broadcase.MUSIC.STATUS.STOP".equals(intent.getAction())) {
                // A stop reported by the player clears the labels and seek bar the same way a
                // local stop does.
                stop();
            } else if (intent != null && "com.cn21.broadcase.playcompleted".equals(intent.getAction())) {
                refreshList();
            }
        }
    };

    /**
     * Splits milliseconds into h:mm:ss for an hour or more, and into mm:ss otherwise. For example,
     * 3725000 gives hours 1, minutes 2 and seconds 5, so "1:02:05", while 61000 gives "01:01". -1
     * is matched explicitly and returns "00:00". The Formatter is closed in finally on every path.
     */
    final String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        Formatter formatter = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            formatter = new Formatter(stringBuilder, Locale.getDefault());
            stringBuilder.setLength(0);
            if (hours > 0) {
                return formatter.format("%d:%02d:%02d", hours, minutes,
                        seconds).toString();
            } else if (timeMs == -1) {
                return "00:00";
            } else {
                return formatter.format("%02d:%02d", minutes, seconds)
                        .toString();
            }
        } finally {
            if (formatter != null) {
                formatter.close();
            }
        }
    }

    /**
     * 更新播放暂停状态
     */
    final void updatePlayButton() {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayIv.setImageResource(R.drawable.music_pause_selector);
        } else {
            musicPlayIv.setImageResource(R.drawable.music_play_selector);
        }
    }

    /**
     * Resets the controls to an idle look: the seek bar goes to 0, and the time labels go blank
     * rather than showing 00:00. It needs listWorker, so it only works after initViews.
     */
    final void stop() {
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        listWorker.setPlaying(false);
        mSongNameTv.setText("");
        mSingerNameTv.setVisibility(View.GONE);
        mMusicPlayedTimeTv.setText("");
        mMusicTotalTimeTv.setText("");
        mPlayProgress.setProgress(0);
    }

    final void playNext() {
        if (musicPlayer != null) {
            musicPlayer.playNext();
        }
        // refreshList runs even without a player, so the list still redraws after the tap.
        refreshList();
    }

    final void playPrevious() {
        if (musicPlayer != null) {
            musicPlayer.playPrevious();
        }
        refreshList();
    }

    /**
     * The worker's flag is read back from isPlaying after playOrPause rather than assumed, so it
     * matches whatever state the player ended in.
     */
    final void togglePlay() {
        if (musicPlayer != null) {
            musicPlayer.playOrPause();
            if (musicPlayer.isPlaying()) {
                listWorker.setPlaying(true);
            } else {
                listWorker.setPlaying(false);
            }
        }
    }

    /**
     * Ticks once a second. It reads position and duration only while playing, and when the
     * duration is known it converts them to a 0..1000 bar value in two steps through a whole
     * percent. For example, 61500 of 200000 ms gives 6150000/200000 = 30, then 30*1000/100 = 300,
     * so the bar moves in steps of 10. It removes itself before reposting so only one copy stays
     * queued.
     */
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            int duration = 0;
            int seekPos = 0;
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                seekPos = musicPlayer.getCurrentPosition();
                duration = musicPlayer.getDuration();
            }
            // A duration of 0, when paused or stopped, skips the update and leaves the last values
            // shown.
            if (duration != 0) {
                int progress = seekPos * 100 / duration;
                if (progress <= 0) {
                    progress = 0;
                }
                // the seek bar ranges from 0 to 1000
                progress = progress * 1000 / 100;
                mMusicPlayedTimeTv.setText(formatTime(seekPos));
                mMusicTotalTimeTv.setText(formatTime(duration));
                mPlayProgress.setProgress(progress);
            }
            mHandler.removeCallbacks(mRunnable);
            Logger2.d("testrun", "--" + mRunnable + "--mHandler.postdely");
            mHandler.postDelayed(mRunnable, 1000);
        }
    };

    /**
     * Closes the popup and the confirmation, then empties the player's list. The worker gets a
     * fresh empty list rather than musicList, and stop clears the labels before all controls and
     * the more button are disabled.
     */
    View.OnClickListener clearListConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissRightMenu();
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
            if (musicPlayer == null) {
                return;
            }
            musicPlayer.clearPlayList();
            listWorker.setPlayList(new ArrayList<MusicItem>());
            listAdapter.notifyDataSetChanged();
            stop();
            mSongNameTv.setText("");
            mSingerNameTv.setText("");
            headerBar.rightFrame.setEnabled(false);
            headerBar.h_right.setImageResource(R.drawable.header_more_pressed);
            mMusicShareIcon.setEnabled(false);
            mDeleteMusicIcon.setEnabled(false);
            musicFrontIv.setEnabled(false);
            musicNextIv.setEnabled(false);
            musicPlayIv.setEnabled(false);
            mPlayProgress.setEnabled(false);
        }
    };

    /**
     * Seeks only when the finger lifts. The bar's 0..1000 value scales to milliseconds, with the
     * product computed in long: 300 on a 200000 ms song seeks to 60000. Releasing at 0 does not
     * seek at all.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getProgress() != 0) {
                musicPlayer.seekTo((int) ((long) seekBar.getProgress() * musicPlayer.getDuration() / 1000));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        stopProgressUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startProgressUpdates();
    }

    @Override
    public void onDestroy() {
        unregisterPlayReceiver();
        unregisterNetReceiver();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Handles the header's back and more buttons, plus the floating back-to-top button, which
     * scrolls to position 0, the control header.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.head_left_rlyt:
                    finish();
                    break;
                case R.id.head_right_flyt:
                    showRightMenu();
                    break;
                case R.id.back_to_top_rlyt:
                    musicListView.smoothScrollToPosition(0);
                    break;
            }
        }
    };

    /**
     * The menu holds one item, clear list, which opens a confirmation whose confirm button runs
     * clearListConfirmListener. While the popup is up, the window alpha is set to
     * AppGlobals.thumbnailScale, and it is restored to 1 on dismiss.
     */
    final void showRightMenu() {
        if (rightMenuView == null) {
            rightMenuView = new RightMenuView(this)
                    .addItem(R.drawable.transfer_removeall_normal, "清空列表", new RightMenuView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(musicPlayer==null){
                                return;
                            }
                            confirmDialog = new BottomMenu(MusicPlayActivity2.this, MusicPlayActivity2.this.getWindow().getDecorView());
                            confirmDialog.addHeader("确认清空播放列表？", null);
                            confirmDialog.addItem("确定", clearListConfirmListener);
                            confirmDialog.show();
                        }
                    });
        }
        // The ColorDrawable background, together with focusable true, lets a tap outside the popup
        // dismiss it.
        rightMenuPopup = new PopupWindow(rightMenuView.getContentView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        rightMenuPopup.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = AppGlobals.thumbnailScale;
        getWindow().setAttributes(params);
        rightMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });

        // showAsDropDown starts at the button's left edge, so the x offset shifts left by the menu
        // width, then right by the corner edge and half the button. For example, a 300px menu, a
        // 20px corner edge and a 100px button give -300 + 20 + 50 = -230.
        int menuWidth = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_width)
                + getResources().getDimensionPixelSize(R.dimen.right_top_menu_sharp_corner_edge)
                + headerBar.rightFrame.getWidth() / 2;
        int yOffset = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_yoff);
        rightMenuPopup.showAsDropDown(headerBar.rightFrame, menuWidth, yOffset); // 小三角尖角和右上角按钮的中线在同一条直线上
    }

    final void dismissRightMenu() {
        // Does nothing when the menu was never opened.
        if (rightMenuPopup != null) {
            rightMenuPopup.dismiss();
        }
    }

    /**
     * The add-music button leaves the player for the main page and finishes this activity.
     */
    private View createEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        TextView emptyButton = (TextView) emptyView.findViewById(R.id.empty_btn);
        emptyButton.setText("添加音乐");
        emptyButton.setVisibility(View.VISIBLE);
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MusicPlayActivity2.this, MainPageActivity.class));
                MusicPlayActivity2.this.finish();
            }
        });
        return emptyView;
    }

    @Override
    public void onBackPressed() {
        // A first back press closes an open confirmation and forgets it. Otherwise, when
        // isLastActivity reports true, the main page is started before the normal back handling
        // finishes this screen.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        } else {
            if (isLastActivity()) {
                startActivity(new Intent(MusicPlayActivity2.this, MainPageActivity.class));
            }
            super.onBackPressed();
        }
    }
}
