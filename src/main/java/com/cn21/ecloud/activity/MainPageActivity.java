/*
 * Hosts the main screen after login. onCreate sets up one content fragment, starts the transfer
 * status, traffic stats and traffic report services, registers a connectivity receiver, and may
 * start a version check, a LAN server and an upload left waiting in AppGlobals.pendingUploadPath.
 * Back presses go to the fragment first, then to a two-press exit that stops music and transfer
 * services, cleans caches and finishes. AppGlobals carries state between screens:
 * clientVersionCheck is shown once in onResume, pendingUploadPath is consumed by
 * checkCorpTransfer, and privateSpaceSafetySet triggers a one-time check when an activity result
 * arrives.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.cn21.base.reflect.Reflect;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.CenterContainerFragment;
import com.cn21.ecloud.base.AppDebugConfig;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.MessageBean;
import com.cn21.ecloud.corp.Activity.CorpListActivity;
import com.cn21.ecloud.family.AdUtils;
import com.cn21.ecloud.family.AppUpdater;
import com.cn21.ecloud.family.CloudFileUploader;
import com.cn21.ecloud.family.PrivateZoneChecker;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.network.NetworkStateHelper;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.CorpTransferService;
import com.cn21.ecloud.service.FlowStatsService;
import com.cn21.ecloud.service.HomeTransferService;
import com.cn21.ecloud.service.MediaStoreChangeService;
import com.cn21.ecloud.service.TrafficReporter;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.service.TransferService;
import com.cn21.ecloud.service.TransferStatusService;
import com.cn21.ecloud.service.music.MusicPlayer;
import com.cn21.ecloud.service.music.PlayRecordStore;
import com.cn21.ecloud.transfer.TransferManager;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.MessageManager;
import com.cn21.sharefileserver.services.DaemonService;

import java.util.LinkedHashSet;
import java.util.Set;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 主页面
 */
public class MainPageActivity extends BaseActivity {
	
	String TAG = "MainPageActivity";
	
	private CenterContainerFragment homeFragment;
	/**
	 * Registered for CONNECTIVITY_ACTION in onCreate and unregistered in onDestroy; the two calls
	 * must stay paired, because unregisterReceiver throws for a receiver that is not registered.
	 */
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	/**
	 * Kept so the exit prompt from the first back press can be cancelled when the second press
	 * exits.
	 */
	private Toast toast;
	private final int requestCode = 0x42;
	/**
	 * Time of the last back press that showed the exit prompt. It starts at 0, so the first press
	 * always falls outside the 2500 ms window.
	 */
	private long lastBackPressTime = 0;
	
	/**
	 * Holds the single path that uploadPendingFile sends.
	 */
	private String pendingUploadPath = "";
	
	private String[] permissions = {"android.permission.CAMERA"};

	private MessageBean unsignedMessage = new MessageBean("unsigned");
	private MessageBean groupMessage = new MessageBean("group");
	private MessageBean groupNewMessage = new MessageBean("group_new_message");
	private MessageBean mailMessage = new MessageBean("189mail");
	private MessageBean sharedMessage = new MessageBean("beshared");
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		incrementLaunchCount();

		// Must run before anything that uses homeFragment, since it sets the layout and fills that
		// field.
		setupContentFragment(savedInstanceState);

		// A non-null value means a finished check is waiting for onResume to show it, so no new
		// check is started.
		if(AppGlobals.clientVersionCheck == null){
			checkVersion();
		}

		stopMediaServiceIfNeeded();
		
		//检测有没有要上传的文件没有被上传，进行上传
		checkCorpTransfer();
		
		//开启上下传服务
		startTransferService();
		
		//开启流量统计服务
		FlowStatsService.getInstance().startCollecting();
		//开启流量上报服务
		TrafficReporter.getInstance().start();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, filter);

		CommonUtils.trackCustomEvent("enter_mainpage_after_login", null);
		CommonUtils.recordUserAction("LoginCloudMainListActivity", null);

		// 文件管理新增入口
		if(AppPreferences.isFamilyShareEnable(this)) {
			CommonUtils.startLanServer(this);
		}

		//检析是否是未知网络
		NetworkStateHelper.getInstance().checkIfUnknown(this);
	}

	/**
	 * Counts entries to the main page in preferences. The guard stops at Long.MAX_VALUE so the
	 * count never wraps negative: for example, 5 becomes 6, but Long.MAX_VALUE stays as it is.
	 */
	private void incrementLaunchCount() {
		Long count = AppPreferences.getEnterMainCount(ApplicationEx.application);
		if (count < Long.MAX_VALUE) {
			count += 1;
			AppPreferences.setEnterMainCount(ApplicationEx.application, count);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent may bring a fresh pending upload, so the upload check runs here as well as
		// in onCreate.
		checkCorpTransfer();
		if(homeFragment != null) {
			homeFragment.onNewIntent(intent);
		}
		// When the intent reports a corp switch, the transfer status service is stopped and then
		// started again.
		boolean isChangeCorp = intent.getBooleanExtra("isChangeCorp", false);
		if(isChangeCorp) {
			stopTransferService();
			startTransferService();
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// A waiting version result is shown once. Clearing the global right after showing it keeps
		// the dialog from reappearing on every resume.
		if(AppGlobals.clientVersionCheck != null){
			AppUpdater.showUpdateDialog(this, AppGlobals.clientVersionCheck, 
					AppUpdater.createCallback(this, AppGlobals.clientVersionCheck));
			AppGlobals.clientVersionCheck = null;
		}
		// Registration is tied to onResume and onPause, so the auto_login_failure subscriber below
		// only receives events while this screen is in the foreground.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);

	}

	/**
	 * Created lazily on the first event and reused afterwards. The isShowing check keeps repeated
	 * failure events from stacking dialogs.
	 */
	ConfirmDialog reloginDialog;
	@Subscriber(tag = "auto_login_failure")
	private void showReLoginDialog(boolean flag) {
		// Nothing is shown when the flag is false or the activity is finishing.
		if(flag && !this.isFinishing()){
			if (reloginDialog == null || !reloginDialog.isShowing()){
				if(reloginDialog == null){
					reloginDialog = new ConfirmDialog(this);
					reloginDialog.setContent( null, "您的登录信息已失效，为保证帐户安全，请重新登录", null);
					reloginDialog.setTitleColor(Color.parseColor("#000000"));
					reloginDialog.setCancelButton("不,谢谢", new MainPageDismissClickListener(this));
					reloginDialog.setConfirmButton("去登录", new MainPageSwitchAccountListener(this));
				}
				reloginDialog.show();
			}
		}
	}
	

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		checkFirstRun();
		
	}

	@Override
	public void onDestroy() {
        // Runs before super.onDestroy, while the decor view and its window token are still
        // available.
        dismissInputWindow();
		stopTransferService();
		unregisterReceiver(connectivityReceiver);
		super.onDestroy();
		
	}
    
    private void dismissInputWindow(){
        // Calls the input method manager's windowDismissed by reflection. The window token is
        // passed typed as IBinder so the reflective lookup matches that parameter type.
        Reflect.invokeMethod(getSystemService(Context.INPUT_METHOD_SERVICE)
        		,"windowDismissed", new Reflect.MethodArg(getWindow().getDecorView().getWindowToken(),IBinder.class));
    }
	
	private void setupContentFragment(Bundle savedInstanceState) {
		setContentView(R.layout.content_frame);

		// On a fresh start the fragment is created and added. After recreation the fragment
		// manager has already restored it, so it is looked up instead of adding a second copy.
		if (savedInstanceState == null) {
			final FragmentManager fm = getSupportFragmentManager();
			final FragmentTransaction transaction = fm.beginTransaction();
			homeFragment = new CenterContainerFragment();
			transaction.replace(R.id.content_frame, homeFragment);
			transaction.commit();
		} else {
			homeFragment = (CenterContainerFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
		}
	}
	
	private void stopMediaServiceIfNeeded() {
		// The service is stopped when shouldKeepMediaService returns false: auto backup is on, a
		// password is stored, or the unlogged backup notice count is 2 or more.
		if (!shouldKeepMediaService(this))
			stopMediaStoreService();
	}
	
	private void stopMediaStoreService() {
		stopService(new Intent(this, MediaStoreChangeService.class));
	}
	
	private boolean shouldKeepMediaService(Context context) {
		return 
				!AppPreferences.isAutoBackup(context) // 自动备份没开启
				&& TextUtils.isEmpty(AppPreferences.getPassword(context))
				&& AppPreferences.getBackupNotifyForUnloginNum(context) < 2;

	}
    
    private void showGuideIfNeeded() {
    	// Proceeds only when the first-use flag is set. The ad is recorded as shown before it is
    	// displayed.
    	if (AppPreferences.isFirstUseShowed(this)) {
            AdUtils.AdInfo ad = AdUtils.loadAd();
            if (AdUtils.isAdValid(ad)) {
                AdUtils.recordShown(ad, 1);
                AdUtils.showAd(this, ad);
            }
		} 
    }
    
    private void checkFirstRun() {
		Context context = getApplicationContext();
		boolean hasShownFirstUse = AppPreferences.isFirstUseShowed(context);
		
		// The flag is written before showGuideIfNeeded runs, because that method shows nothing
		// while the flag reads false.
		if (!hasShownFirstUse) {
			AppPreferences.setFirstUseShowed(context, true);
			showGuideIfNeeded();
		}	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key is always consumed. The fragment gets it first, and only if the fragment
		// declines does the two-press exit run; other keys get default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			//如果fragment已处理返回键则直接返回
			if(homeFragment.handleBackPress()) {
				handled = true;
			} else {
				handleBackPress();
				handled = true;
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private void exitApp(){
		// Shutdown order: messages are released, play records saved, music stopped with its
		// notification removed, then the transfer services, cache cleanup and daemon service are
		// handled, and finally the activity finishes.
		MessageManager.release();
		//保存播放记录
		PlayRecordStore.getInstance().saveRecord(this);

		// The player is looked up by key and may be absent, so stopping it and removing the
		// notification happen only when one is registered.
		MusicPlayer musicPlayer = (MusicPlayer) TransferRegistry.get("music");
		if(null != musicPlayer) {
			musicPlayer.stop();
			//移除通知栏
			sendBroadcast(new Intent("MusicNotifycation.ACTION_NOTIFICATION_REMOVE"));
		}

		TransferService.getInstance().shutdown();
		if(AppDebugConfig.homeTransferEnabled) {
			// The isShutdown checks keep an already stopped transfer service from being shut down
			// twice; the home service is touched only when homeTransferEnabled is set.
			if(!HomeTransferService.isShutdown()) {
				HomeTransferService.getInstance3().shutdown();
			}
		}
		if(!CorpTransferService.isShutdown()) {
			CorpTransferService.getInstance2().shutdown();
		}

		// 开个异步线程去清理缓存
		new Thread(new MainPageCacheCleanRunnable(this), "trim_cache_thread").start();

		this.stopService(new Intent(MainPageActivity.this, DaemonService.class));

		finish();
	}

	private void handleBackPress(){

		// 双击退出
		if(System.currentTimeMillis() - lastBackPressTime > 2500) {
			toast = Toast.makeText(getApplicationContext(), "再按一次退出企业云", Toast.LENGTH_SHORT);
			toast.show();
			lastBackPressTime = System.currentTimeMillis();
		}
		else {
			if (toast != null) {
				toast.cancel();
			}

			exitApp();
		}
	}
	
	/**
	 * A non-empty AppGlobals.pendingUploadPath marks pending upload work. The role-3 branch and the upload
	 * branch clear it so it is handled once. It is kept when no corp is selected or no
	 * "corpTransfer" manager exists, so a later onNewIntent retries it.
	 */
	private void checkCorpTransfer() {
		if(TextUtils.isEmpty(AppGlobals.pendingUploadPath)) {
			return;
		}
		if(CorpManager.getInstance().getCurrentCorp() == null) {
			//如果执行到这一步说明当前的部落选择界面没有选择部落
			Intent intent = new Intent(this, CorpListActivity.class);
			intent.putExtra("ModeType", 1);
			startActivity(intent);
		} else if(CorpManager.getInstance().getUserRole() == 3){//上传文件校验权限
			Toast.makeText(this, "你没有上传文件权限", Toast.LENGTH_SHORT).show();
			AppGlobals.pendingUploadPath = "";
		}else {
			//走到这步说明用户已经在部落内
			//获取当前部落的空间传输队列,如果这个队列不为空则，将参数中存储的上传的路径添加到队列传输
			TransferManager tm = (TransferManager)TransferRegistry.get("corpTransfer");
			if(tm != null) {
				// The path is copied to the field before the global is cleared, because
				// uploadPendingFile reads the field, not the global.
				pendingUploadPath = AppGlobals.pendingUploadPath;
				AppGlobals.pendingUploadPath = "";
				uploadPendingFile();
			}
		}
	}
	
	private void uploadPendingFile() {
		// The single path is wrapped in a set because uploadFiles takes a collection. The upload
		// goes into the current corp's folder, with a SpaceInfo built from the corp id.
		Set<String> filePaths = new LinkedHashSet<>();
		filePaths.add(pendingUploadPath);
		
		MainPageTransportListener listener = new MainPageTransportListener(this);
		CloudFileUploader.getInstance().uploadFiles(this, CorpManager.getInstance().getCorpFolderId(), filePaths,
				new SpaceInfo(2, CorpManager.getInstance().getCorpId()), listener, false);
	}

	private void checkVersion() {
		AppUpdater upd = new AppUpdater(this, 1L);
		upd.startVersionCheck(new MainPageVersionCheckListener(this));
	}

	/**
	 * This start/stop pair is used in onCreate, on a corp switch and in onDestroy.
	 */
	private void startTransferService(){
		TransferStatusService.getInstance().start();
	}
	
	private void stopTransferService() {
		TransferStatusService.getInstance().stop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are not consulted. Any returning activity runs checkSafePhone
		// once while the global flag is set, and the flag is then cleared so the check does not
		// repeat.
		if(AppGlobals.privateSpaceSafetySet){
			PrivateZoneChecker pzc = new PrivateZoneChecker(this);
			pzc.checkSafePhone();
			AppGlobals.privateSpaceSafetySet = false;
		}
	}
	
}
