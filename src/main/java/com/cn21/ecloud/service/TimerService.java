/*
 * Schedules two periodic jobs on a private HandlerThread and downloads splash images. Each start
 * command reposts both tasks to the handler made in onCreate. updateSplashImages compares the
 * server's splash list time with the saved time, rebuilds the splash table, and downloads only
 * images that are not stored yet. onDestroy removes both tasks and quits the thread's looper.
 */
package com.cn21.ecloud.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.Splash;
import com.cn21.ecloud.analysis.bean.SplashConfig;
import com.cn21.ecloud.analysis.bean.SplashConfigList;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.cache.dao.SplashDao;
import com.cn21.ecloud.cache.dao2.SplashDaoImpl;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.DownloadService2;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.download.CloudApiImpl;
import com.cn21.ecloud.netapi.download.HttpDownloader;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Runs refreshTask and splashTask on a private HandlerThread so network and file work stays off
 * the main thread.
 */
public class TimerService extends Service {
	/**
	 * Created in onCreate, so the tasks can be posted only after onCreate has run.
	 */
	Handler handler;
	Runnable refreshTask;
	Runnable splashTask;
	
	// 网络会话
	private ApiSession netApi;
	/**
	 * 2,700,000 ms = 45 minutes.
	 */
	private final int refreshIntervalMs = 2700000;  // 默认45分钟
	
	// 屏幕密度
	private float density;

	// 资源轮询
	private final int splashPollIntervalMs = 3600000 * 4;  // 默认4小时

	// 网络连接信息
	private ConnectivityManager connectivityManager;
	/**
	 * Refreshed by each isWifiConnected call, so it holds the network seen at the last check.
	 */
	private NetworkInfo activeNetworkInfo;
	
	/**
	 * Both tasks are built with this service before onCreate, so each is fixed for the life of the
	 * instance.
	 */
	public TimerService() {
		refreshTask = new ApiRefreshTask(this);
		splashTask = new StorageCheckTask(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		Logger2.i("TimerService", "TimerService-------start !!!");
		super.onCreate();
		// The session is read once here and reused for every later splash request and download.
		netApi = SessionHolder.getInstance().getSession();
		//创建一个HandlerThread并启动它
		HandlerThread handlerThread = new HandlerThread("timer service thread");
		handlerThread.start();
			
		//使用HandlerThread的looper对象创建Handler，如果使用默认的构造方法，很有可能阻塞UI线程
		handler = new Handler(handlerThread.getLooper());
		
		// 屏幕密度
		density = getResources().getDisplayMetrics().density;
		// Also published globally so other code sees the same density used for image selection.
		AppGlobals.screenDensity = density;
		
	}

	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger2.i("TimerService", "TimerService-------onStartCommand !!!");
		try {
			// Removing each task before posting keeps repeated start commands from stacking
			// duplicate runs in the queue.
			handler.removeCallbacks(refreshTask);
			handler.post(refreshTask);
			
			handler.removeCallbacks(splashTask);
			handler.post(splashTask);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// START_STICKY asks the system to recreate the service after it is killed; the tasks are
		// then reposted on the next start command.
		return START_STICKY;
	}

	/**
	 * Also stores the manager and the active network in fields. With no active network the result
	 * is false.
	 */
	final boolean isWifiConnected() {
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
        	return "wifi".equalsIgnoreCase(activeNetworkInfo.getTypeName());
        }
        
        return false;
	}
	
	/**
	 * Runs on the handler thread. It does network and file work and must not be called on the main
	 * thread.
	 */
	final void updateSplashImages() {
		String dbLastUpdateTime = AppPreferences.getSplashLastUpdated(getApplicationContext());
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try {
			boolean needUpdate = false;
			// 是否需要更新
			SplashConfigList configList = null;
			PlatformService platformService = new CloudApiImpl(netApi);
			configList = platformService.getSplashConfigList();
			
			if (configList != null) {
				String srvLastUpdateTime = configList.lastupdated;
				// 服务端的更新时间晚于数据库的更新时间
				if (!TextUtils.isEmpty(srvLastUpdateTime) && !TextUtils.isEmpty(dbLastUpdateTime)) {
					try {
						Date dbTime = format.parse(dbLastUpdateTime);
						Date srvTime = format.parse(srvLastUpdateTime);
						if (dbTime.before(srvTime)) {
							needUpdate = true;
						}
					} catch (ParseException e) {
						e.printStackTrace();
						needUpdate = true;
					}
				}
			}
			
			// With no saved time, an update is forced even if the server time is empty.
			if (TextUtils.isEmpty(dbLastUpdateTime)) {
				needUpdate = true;
			}
			
			// 执行更新
			if (needUpdate && configList!=null && configList._splashConfigList!=null) {
				Logger2.i("TimerService", "检查到闪屏图有更新，正在更新...");
				SplashDao dao = new SplashDaoImpl(getApplicationContext());
				boolean hasError = false;
				// The whole table is cleared before the loop. Entries that fail in the loop are
				// not re-inserted, so the table holds only this run's successes.
				dao.deleteAll();
				
				for (SplashConfig config : configList._splashConfigList) {
					FileOutputStream fileOutStream = null;
					try {
						DownloadService2 downloader;

						Splash cloudSplash = platformService.getSplash(config.url);
						String maxPicUrl = "";
						// The density picks the size. For example, 1.5 takes largeUrl, 2.0 takes
						// xlargeUrl, and 3.0 takes xxlargeUrl.
						if(density <= 0.75f){
							maxPicUrl = cloudSplash.smallUrl;
						} else if(density <= 1.0f) {
							maxPicUrl = cloudSplash.mediumUrl;
						} else if(density <= 1.5f) {
							maxPicUrl = cloudSplash.largeUrl;
						} else if(density <= 2.0f) {
							maxPicUrl = cloudSplash.xlargeUrl;
						} else {
							maxPicUrl = cloudSplash.xxlargeUrl;
						}
						
						// The md5 names the file, so the same image is found again across runs.
						String filename = cloudSplash.md5 + ".splashpic";
						String splashDir = StorageManager2.getInstance().getSplashDirectory();
						File file = new File(splashDir);
						if(!file.exists()) {
							file.mkdirs();
						}
						
						{
							try {
								long dirSizeMB = FileUtil.getDirSizeMb(file);
								
								//目录达到30MB时清空
								if (dirSizeMB >= 30) {
									FileUtil.clearDirectory(file.getPath(), false);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						//判断有没有这个文件，如果有就不下载
						File splashFile = new File(file,filename);
						
						// A download happens only when no row for this md5 is stored or the file
						// is missing.
						boolean isStored = dao.existsByMd5(cloudSplash.md5);
						if (!isStored || !splashFile.exists()) {
							String tmpPath = StorageManager2.getInstance().getSplashPathPrefix() + filename;
							// An empty URL for the chosen size skips the entry; no row is saved.
							if(!TextUtils.isEmpty(maxPicUrl)) {
								downloader = new HttpDownloader(netApi); 
								fileOutStream = new FileOutputStream(tmpPath);
								downloader.download(maxPicUrl, 0, 0, fileOutStream, null);
								fileOutStream.close();
								
								// A size that matches the reported content length counts as a
								// complete download. Anything else is deleted, and no row is
								// written.
								if(new File(tmpPath).length() == downloader.getContentLength()) {
									FileUtil.moveFile(tmpPath, splashFile.getPath());
									cloudSplash.local_path = splashFile.getPath();
									cloudSplash.start_time = config.start;
									cloudSplash.end_time = config.end;
									cloudSplash.insert_time = format.format(new Date());
									dao.saveSplash(cloudSplash);
								} else {
									FileUtil.deleteFile(tmpPath);
								}
							}
						} else {
							cloudSplash.local_path = splashFile.getPath();
							cloudSplash.start_time = config.start;
							cloudSplash.end_time = config.end;
							cloudSplash.insert_time = format.format(new Date());
							dao.saveSplash(cloudSplash);
						}
					} catch (Exception e) {
						// One failed entry marks the run, and the loop goes on with the rest.
						hasError = true;
						e.printStackTrace();
					} finally {
						// Closes the stream when an exception skipped the normal close.
						if (fileOutStream != null) {
							try {
								fileOutStream.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} // end of for loop
				
				// 更新数据库内的更新时间
				if (!hasError) {
					// The saved time is advanced only when every entry succeeded, so after an
					// error the next run still sees an older time and retries.
					AppPreferences.setSplashLastUpdated(getApplicationContext(), configList.lastupdated);
				}
				Logger2.i("TimerService", "闪屏图更新完毕，是否有异常：" + hasError);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		// Quitting the looper ends the handler thread. Tasks removed here will not run again on
		// this instance.
		if (handler!=null) {
			handler.removeCallbacks(refreshTask);
			handler.removeCallbacks(splashTask);
			handler.getLooper().quit();
		}
		
		super.onDestroy();
	}
}
