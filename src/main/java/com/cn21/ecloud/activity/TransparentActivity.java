/*
 * Fetches the play URL for a video and then hands off to VideoPlayer2Activity. onCreate reads a
 * VideoBean, the index, isHomeSpace and a video list fetched from the application by the key in
 * the videoListKey extra. It then starts a PlayUrlLoadTask for the bean's play type and file id.
 * goToPlay forwards the bean, the start time and isHomeSpace, then finishes so this page leaves
 * the back stack. reportPlayVideo maps the bean to a videoMode code.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.VideoBean;
import com.cn21.ecloud.logging.LogCollector;
import com.cn21.ecloud.logging.LogCollectorUtils;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.DownloadProgressDialog;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.base.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 先网络请求播放路径，然后启动视频播放页面
 */
public class TransparentActivity extends BaseActivity {

	DownloadProgressDialog popupDialog = null;
	private ConfirmDialog confirmDialog;
	/**
	 * Set in onCreate and forwarded to the player, which can measure time from here.
	 */
	private long startTime;
	private List<File> videoList = new ArrayList<File>();
	private int index;
	boolean isHomeSpace = false;
	private BaseAsyncTask playTask;
	LogCollector logCollector = LogCollectorUtils.createCollector(3);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.transparent);
		startTime = System.currentTimeMillis();

		/* Intent值获取 */
		readIntent(savedInstanceState);

		// Without a VideoBean no task starts, and the page simply stays open.
		if (videoBean != null) {
			startPlayTask(videoBean.playType, videoBean.playFile._id);
		}
	}

	/**
	 * 开启播放视频任务
	 * @param playType 视频类型
	 * @param resourceId 视频Id
	 */
	final void startPlayTask(int playType, long resourceId) {
		// Unregisters and cancels any earlier task first, so only one play-URL request is
		// outstanding.
		if (playTask != null) {
			removeRequest(playTask);
			playTask.cancel();
		}
		playTask = new PlayUrlLoadTask(this, this, playType).executeOn(getNetworkExecutor(), resourceId);
		addRequest(playTask);
	}

	private void readIntent(Bundle savedInstanceState) {
		Intent intent = getIntent();
		videoBean = (VideoBean) intent.getSerializableExtra("VideoBean");
		String listKey = intent.getStringExtra("videoListKey");
		index = intent.getIntExtra("index", 0);
		isHomeSpace = intent.getBooleanExtra("isHomeSpace", false);
		// The list comes from application-held extras under the key sent in the intent; when that
		// yields null after recreation, the saved state is used instead.
		videoList = (List<File>) ((ApplicationEx) getApplication()).removeExtra(listKey);
		// 被系统回收后重建时，从保存的状态中恢复列表

		if (videoList == null && savedInstanceState != null) {
			videoList = savedInstanceState.getParcelableArrayList("savedVideoList");
		}
	}

	/**
	 * 跳转到视频播放页面
	 */
	final void goToPlay(VideoBean videoBean) {
		// Does nothing when the bean or its file name is missing, leaving this page open.
		if (videoBean == null || TextUtils.isEmpty(videoBean.playFile._name)) {
			Logger2.i("TransparentActivity", "goToPlay -- fileName is null");
			return;
		}
		Intent intent = new Intent(TransparentActivity.this, VideoPlayer2Activity.class);
		intent.putExtra("startTime", startTime);
		intent.putExtra("VideoBean", videoBean);
		intent.putExtra("isHomeSpace", isHomeSpace);
		startActivity(intent);
		finish();
	}

	/**
	 * 播放事件上报
	 */
	final void reportPlayVideo() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Example: a non-local bean with playType 1 and onLineFlags 0 reaches the last branch and
		// records videoMode 2. Local always gives 4; playType 3 gives 6 or 5; playType 2 gives 1.
		if (videoBean.isLoaclFile) {
			params.put("videoMode", 4);
		} else if (videoBean.playType == 3) {
			if (videoBean.onLineFlags == 1L) {
				params.put("videoMode", 6);
			} else {
				params.put("videoMode", 5);
			}
		} else if (videoBean.playType == 2) {
			params.put("videoMode", 1);
		} else {
			if (videoBean.onLineFlags == 1L) {
				params.put("videoMode", 3);
			} else {
				params.put("videoMode", 2);
			}
		}
		// result and errorCode are always recorded as 0 and 6.
		params.put("result", 0);
		params.put("errorCode", 6);
		CommonUtils.recordUserAction("playVideo", params);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes the index back into the intent so a recreated activity reads the same value in
		// readIntent.
		getIntent().putExtra("index", index);
		// Saves the list so readIntent can restore it when the application extra is gone; the cast
		// needs videoList to be an ArrayList of Parcelable elements.
		outState.putParcelableArrayList("savedVideoList",
				(ArrayList<? extends Parcelable>) videoList);
		super.onSaveInstanceState(outState);
	}

	VideoBean videoBean;

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Dismisses any open dialog so none outlives the activity.
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}

		if (popupDialog != null) {
			popupDialog.dismiss();
			popupDialog = null;
		}
	}

}
