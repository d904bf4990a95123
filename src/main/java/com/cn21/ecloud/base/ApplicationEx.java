/*
 * Application class that installs a crash logger, owns shared thread pools and the main-thread
 * Handler, and starts SDKs and receivers at launch. attachBaseContext runs first and starts the
 * daemon client. onCreate then stores the instance in the static application field, sets the crash
 * handler and turns debug off. Only in the main process does it go on to version info, auth, corp
 * and sync set-up, music binding and receiver registration. In other processes those steps are
 * skipped, so their SDK state stays uninitialised. The executors are static and created at class
 * load, and activities reach them through the getters.
 */
package com.cn21.ecloud.base;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import cn.com.chinatelecom.account.lib.auth.CtAuth;

import com.cn21.base.log.Logger2;
import com.cn21.base.ecloud.ApplicationBase;
import com.cn21.ecloud.cache.dao2.UploadedPicDb;
import com.cn21.ecloud.notifycation.AutoLoginReceiver;
import com.cn21.ecloud.notifycation.ScreenOnReceiver;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.utils.AppLog;
import com.cn21.ecloud.utils.AppManager;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.PermissionUtils;
import com.cn21.msclib.Helper;
import com.cn21.push.daemon.DaemonClient;
import com.cn21.push.daemon.DaemonConfiguration;
import com.cn21.push.daemon.DaemonConfigurations;
import com.cn21.push.daemon.Receiver1;
import com.cn21.push.daemon.Receiver2;
import com.cn21.push.daemon.Service2;
import com.cn21.push.service.NewPushService;
import com.cn21.sdk.corp.netapi.CorpServiceFactory;
import com.cn21.ued.apm.util.UEDAgent;
import com.corp21cn.ads.manage.AdManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 自定义App的全局Application
 * 自定义Application
 */
public class ApplicationEx extends ApplicationBase {

    /**
     * HashMap extras
     */
    private HashMap<String, Object> extras = new HashMap<String, Object>();
    /**
     * Set first in onCreate; static helpers such as initCtAuth read it, so they need onCreate to
     * have run first.
     */
    public static Application application = null;
    //日志崩溃
    private static CrashHandler crashHandler = new CrashHandler();
    /**
     * 固定5个数量的线程池，共享使用
     */
    private static final Executor networkExecutor= Executors.newFixedThreadPool(5);
    /**
     * 固定1个数量的线程池，共享使用
     */
    private static final Executor serialExecutor=Executors.newFixedThreadPool(1);
    /**
     * 固定1个数量的线程池，共享使用
     */
    private static final Executor diskExecutor=Executors.newFixedThreadPool(1);
    /**
     * 固定1个数量的线程池
     */
    private static final Executor backgroundExecutor=Executors.newFixedThreadPool(1);

    /**
     * WorkThread
     */
    private static final Executor workExecutor=Executors.newFixedThreadPool(5);

    /**
     * A single thread, so database tasks run one at a time in the order they were submitted.
     */
    private static final Executor dbExecutor = Executors.newFixedThreadPool(1);

    /**
     * At most three tasks run at once; any further tasks wait in the pool's queue.
     */
    private static final Executor uploadExecutor=Executors.newFixedThreadPool(3);
    /**
     * A single thread for music work, handed out through getMusicExecutor.
     */
    private static final Executor musicExecutor=Executors.newFixedThreadPool(1);


    /**
     * Bound to the main looper in onCreate; before that, getMainHandler returns null.
     */
    private static Handler mainHandler=null;
    private AdManager adManager;
    /**
     * The same connection object is used for every bind and unbind, because unbindService must be
     * given the connection that was bound.
     */
    private ServiceConnection musicConnection = new MusicServiceConnection(this);
    /**
     * Keeps the result of the last bindService call, and is set to false on unbind.
     */
    private boolean musicBound = false;

    /**
     * Set to true only inside initCtAuth, once READ_PHONE_STATE has been granted.
     */
    public static boolean ctAuthReady = false;
    public static boolean otherSdksReady = false;

    /**
     * Called when the application is starting, before any other application
     * objects have been created.  Implementations should be as quick as
     * possible (for example using lazy initialization of state) since the
     * time spent in this function directly impacts the performance of
     * starting the first activity, service, or receiver in a process.
     * If you override this method, be sure to call super.onCreate().
     */
    @Override
    public void onCreate() {
        // Stored before anything else so that static methods called further down, such as
        // initCtAuth, can use it.
        application = this;
        mainHandler = new Handler(Looper.getMainLooper());
        // Installed in every process. CrashHandler saved the previous default handler when it was
        // built at class load, so it can still pass crashes on to that handler.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        AppDebugConfig.setDebug(false);
        // Secondary processes, such as the daemon's :process1 and :process2, skip super.onCreate
        // and all the set-up below and only write a log line.
        if(!CommonUtils.isMainProcess(this)) {
            Logger2.w(ApplicationEx.class.getSimpleName(), "application onCreate() method not executed ,because it is called on other process : " + CommonUtils.getCurrentProcessName(this));
        } else {
            super.onCreate();
            new AppAsyncTask(this);
            new AppLibraryTask(this);

            // Runs first among the set-up steps, so AppGlobals.CLIENT_VERSION and umengChannel are
            // filled before the SDKs and receivers start.
            loadPackageInfo();
            Helper.init();
            // Has no effect without READ_PHONE_STATE; because it is public and static, it can be
            // called again once the permission is granted.
            initCtAuth();
            initCorpSdk();

            /* Ecloud同步管理模块初始化 */
            initSyncManager();

            AppManager.getInstance().init(this);
            bindMusicService();
            Logger2.v(ApplicationEx.class.getSimpleName(), "application onCreate() On process : " + CommonUtils.getCurrentProcessName(this));
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            // Registered on the application itself, so the receiver stays active for the life of
            // the process.
            registerReceiver(new ScreenOnReceiver(), filter);

            initAdManager();
            registerAutoLoginReceiver();

            UEDAgent.uploadData();
            UEDAgent.uxStartAgent(this);
            registerLocalReceiver();

        }

    }


    /**
     * Any failure here, including a null versionName, is caught and printed, which leaves
     * CLIENT_VERSION and umengChannel at their defaults.
     */
    private void loadPackageInfo() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (packageInfo.versionName == null) {
                throw new IllegalStateException("应用程序版本号为空");
            }

            AppGlobals.CLIENT_VERSION = packageInfo.versionName;
            String clientVersionName = AppPreferences.getClientVersionName(this);

            // A first install or a version change stores the new version and resets the
            // first-start time; for example, a stored "1.0" with "1.1" installed records now as
            // the first start of 1.1.
            if (clientVersionName == null || !clientVersionName.equals(AppGlobals.CLIENT_VERSION)) {
                AppPreferences.setClientVersionName(this, AppGlobals.CLIENT_VERSION);
                AppPreferences.setFirstStartAppTime(this, System.currentTimeMillis());
            }

            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                // Manifest meta-data can come back as a number or as a string, so the value is
                // read as an Object and converted to text with toString.
                Object id = applicationInfo.metaData.get("UMENG_CHANNEL");
                if (id != null) {
                    AppGlobals.umengChannel = id.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the static application field, so it must not run before onCreate; without the
     * permission it returns and ctAuthReady stays false.
     */
    public static void initCtAuth(){
        if (PermissionUtils.hasPermission(application, Manifest.permission.READ_PHONE_STATE)) {
            CtAuth.getInstance().init(application.getApplicationContext(), AppConstants.ctAppId, AppConstants.ctAppSecret);
            ctAuthReady = true;
        }
    }

    public static void initOtherSdks() {
    }

    private void initCorpSdk() {
        // Uses the same app id and secret as CtAuth.
        CorpServiceFactory.get().init(application, AppConstants.ctAppId, AppConstants.ctAppSecret);
    }

    /**
     * Ecloud同步管理模块初始化
     *
     */
    private void initSyncManager() {
        // From this point on, the uploaded-picture database receives events from the event bus.
        UploadedPicDb.getInstance().registerEventBus();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    /**
     * This method is for use in emulated process environments.  It will
     * never be called on a production Android device, where processes are
     * removed by simply killing them; no user code (including this callback)
     * is executed when doing so.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the UX agent that uxStartAgent started in onCreate.
        UEDAgent.uxReleaseAgent();
    }

    /**
     * Writes the full stack trace of an uncaught exception to AppLog, then passes the exception to
     * the handler that was the default when this object was built, so normal crash handling still
     * takes place.
     */
    static class CrashHandler implements Thread.UncaughtExceptionHandler {
        private Thread.UncaughtExceptionHandler defaultHandler;

        public CrashHandler() {
            // Captured when ApplicationEx is loaded, because the instance is a static field; this
            // happens before onCreate replaces the default handler.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            String result = sw.toString();
            pw.close();
            AppLog.error("error", "" + result);

            // Must come after the logging step, since on Android the default handler normally ends
            // the process.
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 通过Key存移动端全局对象
     * @param key
     * @param value
     */
    public void putExtra(String key,Object value){
        // A second put under the same key replaces the earlier value; values can be read back only
        // through removeExtra, so each one is taken out once.
        extras.put(key, value);
    }

    /**
     * 根据key移除存在对象
     * @param key
     * @return
     */
    public Object removeExtra(String key){
        // Returns the removed value, or null when the key is absent or its stored value was null.
        return extras.remove(key);
    }

    /**
     * All pools are static, so every caller in the process shares the same threads.
     */
    public Executor getNetworkExecutor() {
        return networkExecutor;
    }

    public Executor getSerialExecutor() {
        return serialExecutor;
    }

    public Executor getWorkExecutor(){
        return workExecutor;
    }

    public Executor getDbExecutor() {
        return dbExecutor;
    }

    public Executor getMusicExecutor() {
        return musicExecutor;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Bound at start and again at each sign-in, since sign-out unbinds it. The music service
     * registers its player under "music" once connected; it is named by class name so this class
     * does not depend on the player code.
     */
    public void bindMusicService() {
        // BIND_AUTO_CREATE starts the service if it is not running; bindService returns false, and
        // musicBound records false, when the service cannot be found.
        musicBound = bindService(new Intent().setClassName(this, "com.cn21.ecloud.service.music.MusicService"),
                musicConnection, BIND_AUTO_CREATE);
    }

    public void unbindMusicService() {
        try {
            // unbindService throws IllegalArgumentException when the connection is not bound, for
            // example on a second sign-out; the exception is caught so the registry entry below is
            // still removed.
            unbindService(musicConnection);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Removed here as well as in onServiceDisconnected, because unbinding does not trigger
        // onServiceDisconnected.
        TransferRegistry.remove("music");
        musicBound = false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate and in every process, so the daemon client is also set up in
        // :process1 and :process2; any failure is swallowed and start-up continues without it.
        super.attachBaseContext(base);
        try{
            daemonClient = new DaemonClient(buildDaemonConfigs());
            daemonClient.onAttachBaseContext(base);
        }catch (Exception ignor){
        }
    }

    /**
     * Stays null if the DaemonClient could not be built in attachBaseContext.
     */
    private DaemonClient daemonClient;

    //广告平台初始化
    private void initAdManager(){
        try {
            adManager = AdManager.getInstance();
            adManager.init(this, AppConstants.adAppId, AppConstants.adAppSecret);
            //广告事件由接入方自己处理
            adManager.setAdEventHandledByAccessParty(true);
            AdManager.setLogMode(true);
        }catch (Exception e){}

        // 启用电话模块
        if(PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            adManager.enablePhoneMode(this);
        }

        // 允许获取地理位置信息
        if(PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            adManager.setLocationMode(this, true);
        }
    }

    /**
     * 用于配置DaemonClient
     *
     * @return DaemonConfigurations
     */
    private DaemonConfigurations buildDaemonConfigs() {
        // Pairs two processes: :process1 runs the push service with Receiver1, and :process2 runs
        // Service2 with Receiver2.
        DaemonConfiguration configuration1 = new DaemonConfiguration(
                "com.cn21.ecloud" + ":process1",
                NewPushService.class.getCanonicalName(),
                Receiver1.class.getCanonicalName());
        DaemonConfiguration configuration2 = new DaemonConfiguration(
                "com.cn21.ecloud" + ":process2",
                Service2.class.getCanonicalName(),
                Receiver2.class.getCanonicalName());
        return new DaemonConfigurations(configuration1, configuration2);
    }

    /**
     * 注册自动登陆广播
     * */
    private void registerAutoLoginReceiver(){
        // Registered on the local broadcast manager, so only broadcasts sent through
        // LocalBroadcastManager in this process reach AutoLoginReceiver.
        IntentFilter loginFilter = new IntentFilter("com.cn21.ecloud.ACTION_AUTO_LOGIN");
        AutoLoginReceiver loginReceiver = new AutoLoginReceiver();

        LocalBroadcastManager.getInstance(application).registerReceiver(loginReceiver, loginFilter);
    }

    private void registerLocalReceiver(){
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);

        IntentFilter intentFilterLocal = new IntentFilter();
        intentFilterLocal.addAction("LIB_LOCAL_ACTION");
        RsEventReceiver localReceiver = new RsEventReceiver();
        localBroadcastManager.registerReceiver(localReceiver, intentFilterLocal);
    }

    /**
     * Records a custom rsEvent in UEDAgent when a LIB_LOCAL_ACTION broadcast carries key_result
     * -1; a missing extra is read as 0 and ignored.
     */
    class RsEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                int result = intent.getIntExtra("key_result", 0);
                if(result == -1){
                    UEDAgent.trackCustomKVEvent(ApplicationEx.this, "rsEvent", null, null);
                }
            }
        }
    }
}
