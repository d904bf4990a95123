/*
 * Lets the user pick an album to which a fixed list of file ids is added or moved. onCreate reads
 * the extras, inflates the layout, wires the header, the buttons and the album list fragment, and
 * registers a local receiver for "clickAlbum" broadcasts that onDestroy unregisters. The album
 * field and the methods updateTips, openCreateAlbum, addToAlbum and moveToAlbum are
 * package-visible, so the receiver and click listener built with this activity can reach them.
 * pickType picks the mode: 1 moves, 0 adds, and any other value shows only a prompt.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.AlbumListFragment;
import com.cn21.ecloud.activity.fragment.AlbumPicsFragment;
import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.album.loader.AlbumTaskRunner;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

public class AlbumPickerActivity extends BaseActivity {
    /**
     * Request code used when the album-creation screen is started for a result.
     */
    private final int requestCode = 123;
    private AlbumPicsFragment placeholderFragment;
    private AlbumListFragment listFragment;
    private HeaderBar titleBar;

    private TextView tipsText;
    private TextView opButton;

    /**
     * Ids from the "fileIdList" extra. readIntentExtras throws when the list is missing or empty,
     * so after onCreate it holds at least one id. Its size is shown in the operation button label.
     */
    private List<String> fileIds;
    /**
     * Mode read from the "pickType" extra, defaulting to 0 (add). The value 1 means move.
     */
    int pickType;
    /**
     * Read from "albumId" only when pickType is 1, otherwise left at 0. moveToAlbum compares it
     * with the picked album's id.
     */
    private long targetAlbumId;

    private boolean ready = true;
    /**
     * Picked album, starting null. updateTips tolerates null, but addToAlbum and moveToAlbum
     * dereference it, so an album must be set before either runs.
     */
    Album album;

    private BroadcastReceiver albumClickReceiver = new AlbumClickReceiver(this);
    private ClickListenerBase clickListener = new AlbumPickerClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // readIntentExtras runs first because setupTitle and updateTips read pickType and fileIds.
        // Its exception also stops onCreate before any layout is built.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.album_picker_activity);

        initViews();
        setupFragments();
        setupTitle();
        registerAlbumReceiver();
        // Starts with the operation button disabled because no album is picked yet.
        updateTips(false);
    }

    private void readIntentExtras() {
        fileIds = getIntent().getStringArrayListExtra("fileIdList");
        if (fileIds == null || fileIds.isEmpty()) {
            // Throwing here aborts onCreate, so the activity cannot run without file ids.
            throw new AndroidRuntimeException("there is no file id list in intent");
        }
        pickType = getIntent().getIntExtra("pickType", 0);
        if (pickType == 1) {
            targetAlbumId = getIntent().getLongExtra("albumId", 0L);
        }
    }

    private void initViews() {
        titleBar = new HeaderBar(this.findViewById(R.id.top_layout));
        // Hides every header control except the right-hand text, which acts as cancel. The text
        // and its surrounding layout share one listener, so a tap anywhere in that area is
        // handled.
        titleBar.h_left.setVisibility(View.GONE);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.h_right.setVisibility(View.GONE);
        titleBar.rightText.setVisibility(View.VISIBLE);
        titleBar.rightText.setText(R.string.cancle);
        titleBar.rightText.setOnClickListener(clickListener);
        titleBar.rightTextLayout.setOnClickListener(clickListener);

        findViewById(R.id.btn_create_album).setOnClickListener(clickListener);

        tipsText = (TextView) findViewById(R.id.txt_op_tips);
        opButton = (TextView) findViewById(R.id.btn_op);
        opButton.setOnClickListener(clickListener);
    }

    private void setupFragments() {
        // Only the list fragment is added to list_container.
        listFragment = AlbumListFragment.newInstance(true);
        placeholderFragment = new AlbumPicsFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.list_container, listFragment);
        ft.commit();
    }

    private void registerAlbumReceiver() {
        // The receiver is registered with LocalBroadcastManager, so it receives only broadcasts
        // sent in-process with exactly this action.
        IntentFilter filter = new IntentFilter("clickAlbum");
        LocalBroadcastManager.getInstance(this).registerReceiver(albumClickReceiver, filter);
    }

    private void unregisterAlbumReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(albumClickReceiver);
    }

    private void setupTitle() {
        titleBar.rightText.setText(R.string.cancle);
        titleBar.h_right_bg.setVisibility(View.GONE);
        // This generic title stays when pickType is neither 1 nor 0.
        String title = "相册";
        if(pickType == 1) {
            title = "移动至相册";
        } else if(pickType == 0) {
            title = "添加至相册";
        }
        titleBar.h_title.setText(title);
    }

    /**
     * Sets the tip and button for the current mode, then applies enabled to the button. For
     * example, with pickType 0, three ids and an album named "Trip", the tip reads
     * "添加到：云相册/相册/Trip" and the button reads "添加(3)". While album is null the tip keeps its
     * previous text. For other modes only the prompt is set.
     */
    final void updateTips(boolean enabled) {
        if (pickType == 1) {
            if (album != null) {
                tipsText.setText("移动到：云相册/相册/" + album.name);
            }
            opButton.setText("移动(" + fileIds.size() + ")");
        } else if(pickType == 0) {
            if (album != null) {
                tipsText.setText("添加到：云相册/相册/" + album.name);
            }
            opButton.setText("添加(" + fileIds.size() + ")");
        } else {
            tipsText.setText("请选择相册或新建相册");
        }
        opButton.setEnabled(enabled);
    }

    final void openCreateAlbum() {
        Intent intent = new Intent(this, CreateAlbumActivity.class);
        // Starts CreateAlbumActivity with request code 123.
        startActivityForResult(intent, requestCode);
    }

    final void addToAlbum() {
        // Records an analytics event, then starts the add task for every file id into the picked
        // album.
        CommonUtils.trackCustomEvent("click_add_to_album", null);
        AlbumTaskRunner runner = new AlbumTaskRunner(this);
        runner.addFilesToAlbum(new AlbumAddCallback(this), album.albumId, fileIds);
    }

    final void moveToAlbum() {
        // When the picked album is the one the files came from, a toast is shown and no task is
        // started.
        if (targetAlbumId == album.albumId) {
            CommonUtils.showToast(this, "已处于当前相册");
        } else {
            AlbumTaskRunner runner = new AlbumTaskRunner(this);
            runner.movePhotos(new AlbumMoveCallback(this), fileIds, targetAlbumId, album.albumId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterAlbumReceiver();
    }
}
