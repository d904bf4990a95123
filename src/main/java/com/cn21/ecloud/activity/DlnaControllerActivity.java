/*
 * Drives playback of a list of cloud files on a UPnP renderer and acts as its remote control.
 * onCreate reads the list, start index, renderer udn and start time from the intent or the saved
 * state, then binds EcloudUpnpService. bindRenderer needs upnpController to be set first. It finds
 * the device whose identity matches udn, picks that device's AVTransport and RenderingControl
 * services, then starts the play-URL task and the volume subscription. Each remote command wraps a
 * callback object and hands it to upnpController. Once scheduleUpdate is called, run() polls the
 * position every 3 seconds. Positions are kept in seconds and returned to the caller in
 * milliseconds.
 */
package com.cn21.ecloud.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.base.log.Logger;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.EcloudUpnpService;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.LastChangeParser;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class DlnaControllerActivity extends BaseActivity implements Runnable 
{
	String TAG = "DlnaControllerActivity"; 
	
	private Handler handler;
	
	/**
	 * Position of currentFile inside dlnaList; playNext and playPrevious keep it within 0 to
	 * size-1.
	 */
	private int 		index;
	/**
	 * Identity string of the target renderer, taken from the intent and compared with each
	 * device's identity in bindRenderer.
	 */
	private String 		udn;
	boolean				isHomeSpace = false;	// 进入个人空间
	private List<File> dlnaList = new ArrayList<File>();
	
	File			  	currentFile;
	/**
	 * Held in seconds: readIntent divides the intent's millisecond value by 1000, and
	 * resetPosition sets it to 0 on a track change.
	 */
	long				startPosition;				//	开始播放的位置
	/**
	 * Held in seconds; finishWithResult multiplies it by 1000 before returning it.
	 */
	long				currentPosition; 
	long				duration;
	boolean				playing = true; 
	
	/**
	 * Bound in onCreate and unbound in onDestroy.
	 */
	private ServiceConnection 	serviceConnection 	= new UpnpServiceConnection(this);
	/**
	 * Stays null until bindRenderer finds the renderer; only setTrackUri and stop check the
	 * transport service for null before use.
	 */
	private org.fourthline.cling.c.d.o	renderingControlService;
	private org.fourthline.cling.c.d.o	avTransportService;
	String						playUrl;
	
	/**
	 * Dereferenced by bindRenderer and by every command method, so it must be set before any of
	 * them runs.
	 */
	org.fourthline.cling.android.c 	upnpController;
	private org.fourthline.cling.c.d.c 	renderer; 	
	
	/**
	 * DIDL description text built by setMetaData from a template.
	 */
	String			metaData;
	int	  mCurrentVolume;
	
	//	单击事件
	private View.OnClickListener mOnClickListener = new ControlClickListener(this);
	
	//	布局控件定义
	private HeaderBar	headerLayout;
	LinearLayout		videoLayout;
	private TextView 	fileNameText;
	TextView			playTimeText;
	TextView 			durationText;
	SeekBar 			seekBar;
	ImageView			playPauseButton;
	private ImageView  	volumeUpButton;
	private ImageView  	volumeDownButton;
	/**
	 * formatter writes into this builder using the default locale.
	 */
	private StringBuilder formatBuilder;
	private Formatter 	formatter;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there reads from it.
		setContentView(R.layout.dlna_play_layout);
		
		//	初始化界面
		initViews();
		
		//	读取Intent 内容
		readIntent(savedInstanceState);
		
		// Created on the main thread, so run() and its reposts execute on the UI thread.
		handler = new Handler();
		// BIND_AUTO_CREATE starts the service if needed; renderer setup continues only after the
		// connection is established.
		bindService(new Intent(DlnaControllerActivity.this, EcloudUpnpService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		
		Toast.makeText(this, "加载尚未完成时，请尽量不要进行其他操作", Toast.LENGTH_LONG).show();
	}
		
	/**
	 * 函数功能描述：初始化界面
	 */
	private void initViews() 
	{
		headerLayout = new HeaderBar(this);
		headerLayout.h_title.setText("遥控器"); // 遥控器
		headerLayout.h_left.setOnClickListener(mOnClickListener);
		headerLayout.h_right.setVisibility(View.GONE);
		headerLayout.h_right.setVisibility(View.GONE);
		headerLayout.transferLayout.setVisibility(View.GONE);
		
		fileNameText = (TextView) findViewById(R.id.file_name_tv);
	    // 初始化时间
		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
		
		//	播放状态
		playPauseButton = (ImageView) findViewById(R.id.play_and_pause_btn);
		// All buttons and the header's left button share one click listener.
		playPauseButton.setOnClickListener(mOnClickListener);
		findViewById(R.id.play_back_btn).setOnClickListener(mOnClickListener);
		findViewById(R.id.play_next_btn).setOnClickListener(mOnClickListener);
		
		videoLayout     = (LinearLayout) findViewById(R.id.dlna_video_llyt);
		
		volumeUpButton = (ImageView) findViewById(R.id.volume_add_btn);
		volumeUpButton.setOnClickListener(mOnClickListener);
		
		volumeDownButton = (ImageView) findViewById(R.id.volume_reduce_btn);
		volumeDownButton.setOnClickListener(mOnClickListener);
		
		seekBar = (SeekBar) findViewById(R.id.video_seekbar);
		// Seek bar changes go through their own listener, not the click listener.
		seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
		
		playTimeText = (TextView) findViewById(R.id.play_time_tv);
		durationText = (TextView) findViewById(R.id.play_duration_tv);
	}

	/**
	 * 函数功能描述：读取Intent 传过来的参数，并根据数据初始化界面的文件名
	 * @param savedInstanceState
	 */
	@SuppressWarnings("unchecked")
	private void readIntent(Bundle savedInstanceState) 
	{
		 Intent intent = getIntent();
		 // Defaults to 0, the first file, when the intent carries no index.
		 index = intent.getIntExtra("index", 0);
		 udn = intent.getStringExtra("udn");
		 String listMapKey = intent.getStringExtra("dlnaListKey");
		 // The list is fetched from the application object under the key the intent names, not
		 // from the intent itself.
		 dlnaList = (List<File>) ((ApplicationEx) getApplication()).removeExtra(listMapKey);
		 isHomeSpace = intent.getBooleanExtra("isHomeSpace", false);

		 // When the application gives no list, the copy saved by onSaveInstanceState is used if
		 // one exists.
		 if (dlnaList == null && savedInstanceState != null) {
			 dlnaList = savedInstanceState.getParcelableArrayList("savedDlnaList");
		 }
		 
		 if (dlnaList != null) {
			 // index must be a valid position in the list, or get throws.
			 currentFile = dlnaList.get(index);
		 }

		 if (currentFile != null) {
			 fileNameText.setText("正在电视播放：" + currentFile._name);
		 }
		 
		 // Converts milliseconds to whole seconds, e.g. 95500 becomes 95.
		 startPosition = intent.getLongExtra("currentPosition", 0) / 1000;	//	开始播放时间(秒)
		 Logger.i(TAG, "load data from intent with index=" + index + " udn=" + udn + "currentPosition=" +startPosition);
	}
	
	/**
	 * 函数功能描述：初始化遥控器设备
	 */
	final void bindRenderer() 
	{
		// With no renderer id or no file there is nothing to play, so no services are picked.
		if (udn != null && currentFile != null) {
			org.fourthline.cling.c.h.af udn2 = new org.fourthline.cling.c.h.af(udn);
			
			// The last matching device wins; a null entry ends the method before any service is
			// chosen.
			for (org.fourthline.cling.c.d.c dev : upnpController.afE().akj()) {
				if (dev == null) 
					return;
				
				// This local name shadows the field, so the field is read as this.udn.
				String udn = dev.aic().LX().toString();
				if (this.udn.equals(udn))
					renderer = dev;
			}
			
			if (renderer != null) {
				// Services are chosen by type name; playback starts first, then the volume
				// subscription.
				avTransportService = renderer.b(new org.fourthline.cling.c.h.ae("AVTransport"));
				renderingControlService = renderer.b(new org.fourthline.cling.c.h.ae("RenderingControl"));
				playFile(currentFile);
				getVolume();
			}
		}
	}
	
	/**
	 * 函数功能描述：开始播放
	 * @param file
	 */
	private void playFile(File file)
	{
		//  进行获取播放的URL
		GetPlayUrlTask playTask = new GetPlayUrlTask(this, this, file);
		// The URL lookup runs on the network executor, and the running task is handed to
		// addRequest.
		addRequest(playTask.executeOn(getNetworkExecutor(), new Integer[0]));
	}
	
	/**
	 * 函数功能描述：初始化MetaData
	 * @param file
	 * @param resourceUrl
	 */
	final void setMetaData(File file, String resourceUrl) 
	{
		if (file != null) 
		{
			// Suffix after the last dot, e.g. "clip.mkv" gives "mkv"; with no dot lastIndexOf
			// returns -1, so the whole name is used.
			String fileSuffix = file._name.substring(file._name.lastIndexOf(".")+1);
			String typeString ="";
			
			// Types 1, 2 and 3 map to image, audio and video; any other type leaves the MIME type
			// empty, e.g. type 3 "clip.mkv" gives "video/mkv".
			if (file._type == 1) {
				typeString = "image/" + fileSuffix;
			} else if (file._type == 2) {
				typeString = "audio/" + fileSuffix;
			} else if (file._type == 3) {
				 typeString =  "video/" + fileSuffix;
			}
			
			// "&" is escaped before "<" and ">", so the entities those add are not escaped again;
			// the URL only has "&" escaped, and a null URL becomes empty.
			metaData = getString(R.string.dlna_didl_template)
							.replace("[title]", file._name.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;"))
							.replace("[res]", resourceUrl == null ? "": resourceUrl.replaceAll("&", "&amp;"))
							.replace("[type]", typeString);
			
			Logger.i(TAG, "MetaData: " + metaData);
		}
	}
	
	/**
	 * 函数功能描述：播放下一项
	 */
	final void playNext() 
	{
		// Steps forward, then undoes the step at the end, e.g. with 5 files and index 4 it goes to
		// 5 and back to 4 with a toast.
		index++;
		
		if (index >= dlnaList.size()) {
			index--;
			Toast.makeText(this, "已经是最后一首了", Toast.LENGTH_SHORT).show();
		} else {
			setBusy(true);
			currentFile = dlnaList.get(index);
			fileNameText.setText("正在电视播放：" + currentFile._name);
			playFile(currentFile);
			// The new track starts from the beginning, not from the position passed in by the
			// intent.
			resetPosition();
		}
	}
	
	/**
	 * 函数功能描述：播放上一项
	 */
	final void playPrevious() 
	{
		// At the first file index goes to -1 and is put back to 0 with a toast.
		index--;
		
		if (index < 0) {
			index = 0;
			Toast.makeText(this, "已经是第一首了", Toast.LENGTH_SHORT).show();
		} else {
			setBusy(true);
			currentFile = dlnaList.get(index);
			fileNameText.setText("正在电视播放：" + currentFile._name);
			playFile(currentFile);
			resetPosition();
		}
	}
	
	/**
	 * 函数功能描述：进度条是否处于繁忙状态
	 * @param busy
	 */
	private void setBusy(boolean busy) 
	{
	}
	
	/**
	 * 函数功能描述：开始播放的Action 执行体
	 * @param trackUri
	 * @param metaData
	 */
	final void setTrackUri(String trackUri, String metaData) 
	{
		// Skips sending when the screen is closing or no transport service has been found yet.
		if (isFinishing() || upnpController == null || avTransportService == null) {
			Logger.w(TAG, "setTrackUri failed: " + "mAVTransportService is null");
			return;
		}
		SetAvTransportUriAction sAction = new SetAvTransportUriAction(this, this.avTransportService, trackUri, metaData);
		upnpController.afC().a(sAction);
	}
	
	/**
	 * 函数功能描述：获取“传输”信息 GetTransportInfoAction 执行体
	 */
	final void getTransportInfo() //Refactor into service
	{
		GetTransportInfoAction transportInfoAction = new GetTransportInfoAction(this,avTransportService);
		upnpController.afC().a(transportInfoAction);
	}
	
	/**
	 * 函数功能描述：播放开始 PlayActionCallback执行体
	 */
	final void start() //Refactor into service
	{
		PlayActionCallback playActionCallback = new PlayActionCallback(this,this.avTransportService);
		upnpController.afC().a(playActionCallback);
	}
	
	/**
	 * 函数功能描述：播放暂停 PauseActionCallback执行体
	 */
	final void pause() 	//Refactor into service
	{
		PauseActionCallback pauseActionCallback = new PauseActionCallback(this,this.avTransportService);
		upnpController.afC().a(pauseActionCallback);
	}
	
	/**
	 * 函数功能描述：播放停止 StopActionCallback执行体
	 */
	private void stop() //Refactor into service
	{
		if (upnpController == null || avTransportService == null) {
			return;
		}
		StopActionCallback stopActionCallback = new StopActionCallback(this,this.avTransportService);
		upnpController.afC().a(stopActionCallback);
	}
	
	/**
	 * 函数功能描述：获取音量 RcsSubscriptionCallback执行体
	 */
	private void getVolume() //Refactor into service
	{
		RcsSubscriptionCallback rcsSubscriptionCallback = new RcsSubscriptionCallback(this,this.renderingControlService);
		upnpController.afC().a(rcsSubscriptionCallback);
	}
	
	/**
	 * 函数功能描述：设置音量 SetVolumeAction执行体
	 * @param vol
	 */
	final void setVolume(long vol) //Refactor into service
	{
		// Negative volumes are clamped to 0; no upper limit is applied here.
		long newVolume = vol < 0 ? 0L :vol;
		SetVolumeAction setVolumeAction = new SetVolumeAction(this,renderingControlService, newVolume);
		upnpController.afC().a(setVolumeAction); 
	}
	
	/**
	 * 函数功能描述：定时器更新时间
	 */
	final void scheduleUpdate() 
	{
		// Removing any pending run first keeps a single polling loop, even when this is called
		// repeatedly.
		handler.removeCallbacks(this);
		handler.post(this);
	}
	
	/**
	 * 函数功能描述：刷新位置信息 GetPositionInfoAction执行体
	 */
	private void pollPosition() 
	{
		GetPositionInfoAction positionInfoAction = new GetPositionInfoAction(this,avTransportService);
		upnpController.afC().a(positionInfoAction);
	}
	
	/**
	 * 函数功能描述：跳转到某一位置
	 * @param time
	 */
	final void seekTo(long time) //Refactor into service
	{
		// The time is converted to text by LastChangeParser.formatDuration before it is sent with
		// the seek command.
		String millsec = LastChangeParser.formatDuration(time);
		SeekAction seekAction = new SeekAction(this,this.avTransportService,millsec);
		upnpController.afC().a(seekAction);
	}
	
	/**
	 * 函数功能描述：重置播放位置
	 */
	private void resetPosition() 
	{
		startPosition = 0;
	}
	
	/**
	 * 函数功能描述：为handler 创建延时任务
	 */
	@Override
	public void run() 
	{	
		// Polls the position, then reposts itself every 3000 ms until onDestroy removes it.
		pollPosition();
		handler.postDelayed(this, 3000);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		// The index goes back into the intent, so readIntent picks the current track on
		// recreation; the list itself goes into outState.
		getIntent().putExtra("index", index);
		// The cast requires dlnaList to be an ArrayList.
		outState.putParcelableArrayList("savedDlnaList", (ArrayList<File>) dlnaList);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() 
	{
		unbindService(serviceConnection);
		// Pending polls are removed before the handler is dropped, so run() cannot fire after
		// destruction.
		handler.removeCallbacks(this);
		handler = null;
		super.onDestroy();
	}
	
	/**
	 * 函数功能描述：关闭当前界面，停止播放
	 */
	final void finishWithResult() 
	{
		Intent i = new Intent(); 
		// Seconds back to milliseconds, e.g. 95 becomes 95000, which is the unit readIntent
		// expects.
		i.putExtra("currentPosition", currentPosition * 1000);
		setResult(RESULT_OK, i);
		Logger.d(TAG, "返回当前播放时间： "+ currentPosition * 1000);
		// stop returns quietly when no transport service is known, so closing still works without
		// a renderer.
		stop();
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The back key closes the screen and stops playback on the renderer.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

}
