/*
 * Keeps one shared manager that stores the app's appId and appSecret through PushSettings, finds
 * every installed service that answers the "com.cn21.push.service.INewPushService" action, binds
 * each one, and elects one of them as the main control service. The election uses SDK version
 * codes and two priority strings. The winner is told to connect MQTT, is started, and the other
 * services are told to cancel admin. It also offers async and sync calls for subscription and
 * account requests: async calls run task classes on a shared four-thread pool, and sync calls go
 * straight to PriorityConfig. Sync subscribe and unsubscribe share one busy flag and cache a
 * per-pubId "keyword,keyword,openId" string, where "entity" marks an unsubscribed state.
 * registerApp must run before bindPushService, because only register sets mContext.
 */
package com.cn21.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.push.task.MarkReadTask;
import com.cn21.push.task.PubAccountInfoTask;
import com.cn21.push.task.ReasonTask;
import com.cn21.push.task.ReportAccountTask;
import com.cn21.push.task.SearchAccountTask;
import com.cn21.push.task.SubscribeListTask;
import com.cn21.push.task.SubscribeRequest;
import com.cn21.push.task.UnsubscribeRequest;
import com.cn21.push.api.PriorityConfig;
import com.cn21.push.util.DebugConfig;
import com.cn21.push.util.ErrorMessages;
import com.cn21.push.util.OpenIdCache;
import com.cn21.push.util.OpenIdStore;
import com.cn21.push.util.PermissionChecker;
import com.cn21.push.util.PushLogger;
import com.cn21.push.util.PushSettings;
import com.cn21.push.util.ServiceVersionComparator;
import com.cn21.push.util.SharedPrefs;
import com.cn21.push.entity.BaseResult;
import com.cn21.push.entity.SubcribePubInfoRes;
import com.cn21.push.inter.PushListener;
import com.cn21.push.inter.ResponeListener;
import com.cn21.push.service.INewPushService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All binding, election and subscription state lives in plain instance and static fields. The only
 * synchronized member is acquireSubscribeMutex, so callers on different threads share these fields
 * without other locking.
 */
public class NewPushServiceManager {
    public static INewPushService lastConnectedService;
	/**
	 * The tag is the simple class name with "3" appended, so it reads "NewPushServiceManager3".
	 */
	static final String TAG = NewPushServiceManager.class.getSimpleName() + "3";
    /** 第一次进入 */
    private static final int FIRST_IN_TYPE = 0x01;
    /**不是第一次进入  */
    private static final int NOT_FIRST_IN_TYPE = 0x02;
    /** 注册上下文 */
    Context mContext;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static NewPushServiceManager instance;
	/**
	 * 可用链接个数
	 */
	int enableConnCount = 0;
	/**
	 * 全部链接个数
	 */
	int allConnCounts = 0;
	/**
	 * 失效链接个数
	 */
	int disableConnCount = 0;
	/**
	 * 连接服务版本
	 */
	ArrayList versionArray = new ArrayList();
	
	/**
	 * Holds one ServiceConnection per bind attempt, including failed ones, so unRegisterApp can
	 * later unbind every connection from this list.
	 */
	ArrayList conns = new ArrayList();
	/**
	 * Package of the elected main service. startMainService uses it to restrict its Intent to that
	 * package, and clearCache resets it to an empty string before each new binding round.
	 */
	public static String adminPackageName;
	String adminClassName;
	int adminVersion;
    /**
     * Zero means not loaded yet; getAppId then reloads the value from PushSettings.
     */
    private long appId;
    /**
     * Null means not loaded yet; getAppSecret then reloads the value from PushSettings.
     */
    private  String appSecret;
    /**
     * Receives pushed data in setDataResponse. bindPushService and registerPushListener both
     * overwrite it, and unRegisterApp clears it.
     */
    private PushListener mDefaultListener;
    /**
     * A static pool of four threads shared by every async request from this class. From Honeycomb
     * on, at most four of those tasks run at the same time and the rest wait in the queue.
     */
    private static ExecutorService LIMITED_TASK_EXECUTOR = Executors.newFixedThreadPool(4); //(max=4)
    /**
     * Called through notifyUserOnline when it is non-null. setUserOnlineListener replaces it.
     */
    private PushReadyListener userOnlineListener;
    /**
     *连接成功的service. 
     */
    ArrayList services = new ArrayList();
    /** 手机权限配置SDK优先级 */
    String sdkPriority = "";
    /** 手机权限配置APP优先级 */
    String appPriority = "";
    /**
     * chooseMainSerivce reads this flag. When it is true, that method calls mMainControlService
     * directly, so the field must already hold a service.
     */
    boolean isHasAdmin = false; //默认没有服务
    boolean isAdmin; //我是否是主控
    /**
     * This app's own package, set in register. When only one connection exists, this value becomes
     * adminPackageName.
     */
    String packageName; //当前sdk包名
    /**
     * The elected service. clearCache sets it to null, so makeDecide can tell whether any
     * candidate matched the priority strings before it falls back to sorting.
     */
    static INewPushService mMainControlService = null;
    /**
     * Created lazily by rigsterSystemClock and reused by later calls to that method.
     */
    Timer timer;
    /**
     * Zero means bindPushService has not stored a public account yet. reBindReceive uses this to
     * skip replays.
     */
    private long pubId;
    /**
     * Written into the cache after a successful unsubscribe. The subscribe and unsubscribe parsers
     * compare against the literal "entity", so the two values must stay equal.
     */
    private final String EmptyOpenId = "entity";//如取消订阅后的占位OpenId
    /**
     * 1 means free and 0 means a sync subscribe or unsubscribe is running. Every exit path of
     * those methods writes 1 back; an exit that misses it would make every later call return error
     * 51200002.
     */
    private volatile int subscribeMutexSemaphore = 1;//订阅取消订阅互斥信号量0:禁止   1：开启
    int reBindInterval = 0; //重新注册间隔
    /**
     * Highest SDK version code found in versionArray during the last election. makeDecide reads
     * it.
     */
    int localMaxVersion = 0;//所有项目最高版本
    /**
     * Private, so getInstance is the only way to get a manager.
     */
    private NewPushServiceManager(){
        
    }
	
    /**
     * 获取推送单例
     * @return
     */
	public static NewPushServiceManager getInstance(){
		// The first call creates the shared instance, and later calls return that same object.
		if(instance == null){
			instance = new NewPushServiceManager();
		}
		return instance;
	}
	
	/**
	 * 必须调用的方法，注册服务
	 */
	public void bindPushService(long pubId,PushListener pushListener) {
	    // packageName stays null until register has run, so this log shows whether registration
	    // came first.
	    PushLogger.log(TAG, "packageName:" + packageName);
	    //注册成功：AppId,AppSecret 均不为空
	    if(checkParametersIsOk(mContext) == false){
	        // checkParametersIsOk also reloads appId and appSecret from PushSettings. It fails
	        // when the context is null or either value is missing, and then nothing is bound.
	        PushLogger.log(TAG, "bindPushService() ------> 无法绑定，未注册成功或缓存有误。");
	        return;
	    }
	    
	    //pubId非空 
	    if(pubId == 0L){
	        // A pubId of 0 is the "not bound" marker that reBindReceive checks, so it is rejected
	        // here.
	        PushLogger.log(TAG, "bindPushService() ------> 无法绑定，pubId=0。");
	        return;
	    }
	    // pubId and the listener are stored first so that reBindReceive and
	    // reBindReceiveForRemovePkg can replay this call later.
	    this.pubId = pubId;
	    this.mDefaultListener = pushListener;
	    // The rest of the work happens on a new PriorityThread that receives this manager, so
	    // bindPushService returns right away.
	    new PriorityThread(this).start();//开启优先级线程
	}
	
	/**
	 * 系统广播定时服务
	 */
	final void rigsterSystemClock() {
	    // Each call adds one more RebindTask to the same Timer. The first run comes after 1000 ms
	    // and then one every 60000 ms, so two calls mean two tasks per minute.
	    if(timer == null) {
	        timer = new Timer();
	    }
	    //定时打开
        timer.scheduleAtFixedRate(new RebindTask(this), 1000, 60000);
	}
	
	/**
	 * 开始使用优先级策略来启动服务
	 * @param type
	 */
	final void handBindPushService(int type) {
	    // Only FIRST_IN_TYPE (1) clears state and binds again. NOT_FIRST_IN_TYPE (2), or any other
	    // value, only writes this log.
	    PushLogger.log(TAG, "getConnectins()-->闹钟type:" + type);
        if(type == FIRST_IN_TYPE){
            PushLogger.log(TAG, "getConnectins()注册系统闹钟");
            // State is cleared before binding so that counters and lists from an earlier round do
            // not mix with the new one. A leftover connection would change conns.size(), which
            // decides the election path.
            clearCache();
            bindServices();
        }  
	}

	/**
	 * 清除缓存数据
	 */
	   private void clearCache() {
	    //可用链接个数
        enableConnCount = 0;
        //失效链接个数
        disableConnCount = 0;
        //SDK主控判断
        isHasAdmin = false;
        // isAdmin and adminVersion are reset here, and no other code in this class reads them.
        isAdmin = false;
        adminPackageName = "";
        adminVersion = 0;
        //集合
        versionArray.clear();
        // services, conns and versionArray feed chooseMainSerivce, so they are emptied together
        // with the counters.
        services.clear();
        conns.clear();
        //服务
        mMainControlService = null;
    }

    /**
	 * 获取服务链接，绑定服务
	 */
	private void bindServices() {
        // Every installed package that exports a service for this action matches it, so this app's
        // own service and other apps' services can all appear.
        Intent intent = new Intent("com.cn21.push.service.INewPushService");
        try {
            
            // Returns null when nothing matches or resolving fails, and otherwise a non-empty
            // list, so the size check below covers both cases.
            ArrayList list = createExplicitFromImplicitIntent(mContext,intent);//为每个匹配的服务构造显式Intent
            if(list != null && list.size() != 0){
                /**所有有的连接个数 */
                allConnCounts = list.size();
                if(list!=null){
                    PushLogger.log(TAG, "bindPushService() ------> 正在尝试显式绑定..");
                    for (int i = 0; i < list.size(); i++) {
                        // A new connection is made for each service and added to conns whether or
                        // not the bind succeeds, so conns.size() counts attempts, not live
                        // bindings.
                        PushServiceConnection connection = new PushServiceConnection(this);
                        // A true result only means the bind was accepted. The connection itself is
                        // delivered later and asynchronously to the PushServiceConnection created
                        // for it.
                        boolean success = mContext.bindService((Intent) list.get(i), connection, Context.BIND_AUTO_CREATE);
                        conns.add(connection);
                        if(!success) {
                            PushLogger.log(TAG, "bindPushService() ------> 显式绑定失败");
                            disableConnCount++;
                        }else {
                        	PushLogger.log(TAG, "bindPushService() ------> 显式绑定成功");
                            enableConnCount++;
                        }
                    }
                }else{
                    PushLogger.log(TAG, "bindPushService() ------> 获取显式Intent为空，显式绑定失败-->配置文件你配置对了吗？");
                }
            }else{
                PushLogger.log(TAG, "bindPushService() ------> 获取隐士意图为空！！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.log(TAG, "bindPushService() ------> 显式绑定出现异常：" + e.toString());
        }
	}

	/**
	 * chooseMainSerivce决策主服务
	 */
	final void chooseMainSerivce() {
	    // Every binder call below can throw RemoteException, and the election can throw index
	    // errors on empty lists. This catch logs them and ends the election with no retry.
	    try {
	        PushLogger.log(TAG, " isHasAdmin:" + isHasAdmin);
	        // When an admin already exists, it is reused: it connects MQTT, it is started, and the
	        // other services are told to cancel admin.
	        if(isHasAdmin){
	            //已有主服务存在
	            mMainControlService.connetMqtt(appId,appSecret);
	            PushLogger.log(TAG, "有主服务存在 donothing-----------------------主控adminPackageName:" + adminPackageName);
	            startMainService();
	            stopConnAndOtherService();
	        }
	        else{
            	// Any count other than exactly one connection, including zero, goes through the
            	// version and priority election.
            	PushLogger.log(TAG, "conns.size():" + conns.size());
	            //没有服务存在
	            if(conns.size() != 1){

                    PushLogger.log(TAG, "1vision大小是:" + versionArray.size());
                    PushLogger.log(TAG, "所有的链接数量是：" + conns.size());
                    
                    //localMaxVersion的值表示最大版本
                    localMaxVersion = 0;
                    for(int i=0;i<versionArray.size();i++){
                        if(localMaxVersion < (Integer)versionArray.get(i)){
                            localMaxVersion = (Integer) versionArray.get(i);
                        }
                    }
                    // Whether or not every bind succeeded, the election continues in makeDecide.
                    if(enableConnCount == allConnCounts) {

                        makeDecide();
                    }else{
                        
                        makeDecide();	
		            }  
	            
	            }else{
                    // With a single connection, services.get(0) throws if that service has not
                    // connected yet, and the outer catch ends the election.
                    PushLogger.log(TAG, "services.size():"+services.size() +"services.get(0):" + services.get(0));
                    //如果只有一个连接
                    mMainControlService = (INewPushService) services.get(0);
                    // The single service is made admin, and adminPackageName is set to this app's
                    // own package rather than read from the service.
                    mMainControlService.appointAdmin();
                    adminPackageName = packageName;
                    mMainControlService.connetMqtt(appId,appSecret);
                    PushLogger.log(TAG, "chooseMainSerivce()只有一个应用启动自己" + mMainControlService);
                    startMainService();
	            }
	                
	            }
	        }
	    catch (Exception e) {
	        e.printStackTrace();
	        PushLogger.log(TAG, "chooseMainSerivce()出错:" + e.toString());
	    }
	}
	
	/**
	 * 取消其他服务的主控身份
	 */
	private void stopConnAndOtherService() {
       // The size is read once, before the loop, and each element is compared to the elected
       // service by reference.
       int count =  services.size();
       try {
           for (int i = 0; i < count; i++) {
               // Every service that is not the elected object is told to cancel admin.
               if(mMainControlService != services.get(i)){
                   PushLogger.log(TAG, "停掉其他的服务...."+i+"服务："+services.get(i));
                   ((INewPushService)services.get(i)).cancelAdmin();
               }else{
                   PushLogger.log(TAG, "主服务没有停掉..." + services.get(i));
               }
           }
           // This loop only logs the connections. They stay bound until unRegisterApp unbinds
           // them.
           for (int i = 0; i < conns.size(); i++) {
               PushLogger.log(TAG, "解绑conn-13"+conns.get(i));
           }
        } catch (Exception e) {
            PushLogger.log(TAG, "当前异常15"+e.toString());
            e.printStackTrace();
        }
    }
    
	/**
	 * 决定使用哪个版本 我们的方式 定量区别
	 */
	private void makeDecide() {
	    // The first character of sdkPriority is taken as the preferred SDK version. A service's
	    // rank is the position of its package name inside appPriority, and a lower position wins.
	    // The method also handles sdkPriority not starting at the local maximum version. When
	    // either string is empty, the choice falls back to sorting the services at the highest
	    // version.
	    try {
	        PushLogger.log(TAG, "makeDecide(0)-->services.size():"+services.size()+"---appPriority:"+appPriority);
	        if(!TextUtils.isEmpty(appPriority) && !TextUtils.isEmpty(sdkPriority)){
	            // Only one character is parsed, so "321" gives 3. A non-digit first character
	            // throws NumberFormatException, which the catch at the end logs.
	            int maxVersion = Integer.valueOf(String.valueOf(sdkPriority.charAt(0)));
	            // The preferred version matches the highest version found, so the candidates are
	            // the services that report exactly that version code.
	            if(maxVersion == localMaxVersion){
	                PushLogger.log(TAG, "1makeDecide()maxVersion:"+maxVersion+"--localMaxVersion:"+localMaxVersion);
	                // 500 works as "no match yet". A package found at position 500 or later in
	                // appPriority can never be chosen.
	                int min = 500;
	                for (int i = 0; i < services.size(); i++) {
	                    if(((INewPushService)services.get(i)).getSdkVersionCode() == maxVersion){
	                        PushLogger.log(TAG, "cycle1localMaxVersion:"+localMaxVersion+"--services.get(i).getSdkVersionCode():"+((INewPushService)services.get(i)).getSdkVersionCode());
	                        // This is a substring search. With appPriority "com.a,com.b", package
	                        // "com.b" gives 6 and "com.a" gives 0, so "com.a" wins.
	                        int pos = appPriority.indexOf(((INewPushService)services.get(i)).getPackageName());
	                        PushLogger.log(TAG, "pos:"+pos+" services.get(i).getPackageName():"+((INewPushService)services.get(i)).getPackageName());
	                        // The strict less-than means that on a tie, the service found first in
	                        // the list keeps the role.
	                        if(pos != -1 && pos < min){//在APP优先级中位置越靠前优先权越高
	                            PushLogger.log(TAG, "cycle1 true");
	                            min = pos;//优先权更高
	                            adminPackageName = ((INewPushService)services.get(i)).getPackageName();
	                            mMainControlService = (INewPushService)services.get(i);
	                            PushLogger.log(TAG, "1选出主服务services.get(i):"+services.get(i));
	                        }
	                    }
                    } 
	    
	                PushLogger.log(TAG, "1makeDecide()adminPackageName:"+adminPackageName+"--mMainControlService:"+mMainControlService);
	                // No candidate at this version appears in appPriority, so all services are
	                // sorted in the order ServiceVersionComparator defines and the first one
	                // becomes admin.
	                if(mMainControlService ==null){
	                    
	                    Collections.sort(services, new ServiceVersionComparator());
	                    adminPackageName = ((INewPushService)services.get(0)).getPackageName();
                        mMainControlService = (INewPushService)services.get(0);
                        mMainControlService.appointAdmin();
                        mMainControlService.connetMqtt(appId,appSecret);
                        PushLogger.log(TAG, "mMainControlService is null -->1makeDecide()" + mMainControlService.getPackageName());
	                    startMainService();
	                    stopConnAndOtherService();
	                    return;
	                }
	                
	                // The service with the best appPriority position is made admin, connects MQTT,
	                // is started, and the others are told to cancel admin.
	                mMainControlService.appointAdmin();
	                mMainControlService.connetMqtt(appId,appSecret);
	                PushLogger.log(TAG, "1makeDecide()" + mMainControlService.getPackageName());
	                startMainService();
	                stopConnAndOtherService();
	            }else{
	                PushLogger.log(TAG, "2makeDecide()maxVersion:"+maxVersion+"--localMaxVersion:"+localMaxVersion);
	                
	                //maxVersion != localVersion
	              //判断项目内是否存在我这个版本优先级 不存在我删选中次优先级，重新进行判决，晋级。
	                if(sdkPriority.indexOf(String.valueOf(localMaxVersion)) == -1){
	                    int min = 500;
	                    for (int i = 0; i < services.size(); i++) {
	                        if(((INewPushService)services.get(i)).getSdkVersionCode() == localMaxVersion){
	                            PushLogger.log(TAG, "cycle2localMaxVersion:"+localMaxVersion+"--services.get(i).getSdkVersionCode():"+((INewPushService)services.get(i)).getSdkVersionCode());
	                            int pos = appPriority.indexOf(((INewPushService)services.get(i)).getPackageName());
	                            PushLogger.log(TAG, "pos:"+pos+" services.get(i).getPackageName():"+((INewPushService)services.get(i)).getPackageName());
	                            if(pos != -1 && pos < min){//在APP优先级中位置越靠前优先权越高
	                                PushLogger.log(TAG, "cycle2 true");
	                                min = pos;//优先权更高
	                                adminPackageName = ((INewPushService)services.get(i)).getPackageName();
	                                mMainControlService = (INewPushService)services.get(i);
	                                PushLogger.log(TAG, "2选出主服务services.get(i):"+services.get(i));
	                            }
	                        }
	                    } 
	    
	                    PushLogger.log(TAG, "2makeDecide()adminPackageName:"+adminPackageName+"--mMainControlService:"+mMainControlService);
	                    // If none of those services appears in appPriority, all services are
	                    // sorted with ServiceVersionComparator and the first one wins.
	                    if(mMainControlService ==null){
	                        
	                        Collections.sort(services, new ServiceVersionComparator());
	                        adminPackageName = ((INewPushService)services.get(0)).getPackageName();
	                        mMainControlService = (INewPushService)services.get(0);
	                        mMainControlService.appointAdmin();
	                        mMainControlService.connetMqtt(appId,appSecret);
	                        PushLogger.log(TAG, "mMainControlService is null -->2makeDecide()" + mMainControlService.getPackageName());
	                        startMainService();
	                        stopConnAndOtherService();
	                        return;
	                    }
	                    
	                    mMainControlService.appointAdmin();
	                    mMainControlService.connetMqtt(appId,appSecret);
	                    PushLogger.log(TAG, "2makeDecide()" + mMainControlService.getPackageName());
	                    startMainService();
	                    stopConnAndOtherService();
	                }else{
	                    // The version is listed but not first, so sdkPriority is cut to start at
	                    // it and the method runs again. For "321" with localMaxVersion 2, indexOf
	                    // gives 1, sdkPriority becomes "21", and the next pass takes the
	                    // equal-version branch.
	                    int startPos = sdkPriority.indexOf(String.valueOf(localMaxVersion));
	                    sdkPriority = sdkPriority.substring(startPos);
	                    makeDecide();
	                }
	                
	            }
	        }
            else { //没有优先级配置，在最高版本的服务中排序选取
                // Both branches log the same text. What matters is that no usable priority pair
                // exists, so only the version filter and the comparator decide.
                if(sdkPriority ==null || appPriority == null){
                    PushLogger.log(TAG, "makeDecide()--appPriority is null");
                }else{
                    PushLogger.log(TAG, "makeDecide()--appPriority is null");
                }
                // Only services whose version code equals localMaxVersion are kept. If none match,
                // al.get(0) throws and the catch below logs it.
                ArrayList al = new ArrayList<INewPushService>();
                for (int i = 0; i < services.size(); i++) {
                    if(((INewPushService)services.get(i)).getSdkVersionCode() == localMaxVersion){
                        PushLogger.log(TAG, "cycle0localMaxVersion:"+localMaxVersion+"--services.get(i).getSdkVersionCode():"+((INewPushService)services.get(i)).getSdkVersionCode());
                        al.add((INewPushService)services.get(i));
                    }
                }

                Collections.sort(al, new ServiceVersionComparator());
                // The first service after sorting becomes admin in the same way as in the branches
                // above.
                adminPackageName = ((INewPushService)al.get(0)).getPackageName();
                mMainControlService = (INewPushService)al.get(0);
                mMainControlService.appointAdmin();
                mMainControlService.connetMqtt(appId,appSecret);
                PushLogger.log(TAG, "mMainControlService is null -->1makeDecide()" + mMainControlService.getPackageName());
                startMainService();
                stopConnAndOtherService();
            }
        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.log(TAG,"makeDecide()-->决策逻辑异常:"+e.toString());
        }
        
    }
	
	/**
	 * 启服务
	 */
	protected void startMainService(){
	    // The Intent keeps the shared action but is limited to adminPackageName, so startService
	    // starts the elected package's service.
	    PushLogger.log(TAG, "ZHUFUWU:"+adminPackageName);
	    Intent intentService = new Intent("com.cn21.push.service.INewPushService");
        intentService.setPackage(adminPackageName);
        mContext.startService(intentService);
	}
	
	/**
	 * 解绑所有服务
	 */
	public void unRegisterApp()
	{
	    // Fields are cleared before the stored settings, so later calls to checkParametersIsOk
	    // reload 0 and null and fail until registerApp runs again.
	    PushLogger.log(TAG, "unRegisterApp()");
	    try {
	        appId = 0;
	        appSecret = null;
	        mDefaultListener = null;
	        //解绑所有的service.
	        try {
	            // Every recorded connection is unbound in order. An exception stops the remaining
	            // unbinds, and conns itself is not emptied here.
	            for (int i = 0; i < conns.size(); i++) {
	                PushLogger.log(TAG, "unRegisterApp()--解绑conn:"+conns.get(i));
	                mContext.unbindService((ServiceConnection)conns.get(i));
	            }
            } 
	        catch (Exception e) {
	            PushLogger.log(TAG, "unRegisterApp()--解绑Exception:"+e.toString());
	            e.printStackTrace();
            }
	        PushLogger.log(TAG, "unRegisterApp():取消注册");
	        // If mContext is null, the unbind loop above already threw and was caught, and this
	        // block is skipped.
	        if (mContext != null) {
	            PushSettings.setAppId(mContext, 0);
	            PushSettings.setAppSecret(mContext, null);
	            PushSettings.setRegistered(mContext, false);
	        }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Builds one explicit Intent per resolved service, because from Android 5.0 bindService
	 * rejects implicit service Intents. Each copy keeps the original action and adds the component
	 * that was found.
	 */
	private ArrayList createExplicitFromImplicitIntent(Context context,
            Intent implicitIntent) {
        Log.d(TAG, "createExplicitFromImplicitIntent() 构造显式Intent..");
        ArrayList exptIntents = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Flags of 0 ask PackageManager for every service that declares a matching intent
            // filter.
            List<ResolveInfo> resolveInfo = pm.queryIntentServices( implicitIntent, 0);
            if (resolveInfo != null && resolveInfo.size() >= 1) {
                exptIntents = new ArrayList<Intent>();
                PushLogger.log(TAG, "获取隐士意图");
                for (ResolveInfo resolveInfo2 : resolveInfo) {
                    String packageName = resolveInfo2.serviceInfo.packageName;
                    String className = resolveInfo2.serviceInfo.name;
                    PushLogger.log(TAG,String.format("createExplicitFromImplicitIntent() packageName: %s, className: %s", packageName, className));
                    ComponentName compName = new ComponentName(packageName, className);
                    // The copy keeps the action and extras of the implicit Intent, and only the
                    // component is added.
                    Intent explicitIntent = new Intent(implicitIntent);
                    explicitIntent.setComponent(compName);
                    
                    exptIntents.add(explicitIntent);
                }
            } else {
                Log.d(TAG, "createExplicitFromImplicitIntent() no such service matching the specified intent.");
            }
        } 
        catch (Exception e) {
            e.printStackTrace();
            PushLogger.log(TAG, "createExplicitFromImplicitIntent() 构造显式Intent出现异常");
            // The result is null both when nothing resolves and when an exception occurs, and a
            // non-empty list otherwise.
            exptIntents = null;
        }  
        return exptIntents;
    }
	
	/**
	 * 设置是否处于调试模式，处于调试模式时会输出debug日志
	 *
	 * @param context
	 * @param debug 当为true时，需要外部存储卡读写权限才写入文件
	 */
	public void setDebugMode(Context context, boolean debug) {
	    // Debug output follows the flag directly. Writing to a file also requires the
	    // WRITE_EXTERNAL_STORAGE permission, so without it debug stays on but file output stays
	    // off.
	    DebugConfig.enabled = debug;
	    DebugConfig.writeToFile = debug && PermissionChecker.hasPermission(context,
	            "android.permission.WRITE_EXTERNAL_STORAGE");
	}
	
	/**
	 * 需要进行数据服务时，调用此方法进行注册。
	 *
	 * @param context
	 */
	public void registerApp(Context context, long appId, String appSecret) {
	    PushLogger.log(TAG, "registerApp()");
	    // A null context is rejected here, before register, whose own null check would only log.
	    if (context == null) {
	        throw new IllegalArgumentException("The context cannot be null");
	    }
	    // Only 0 and null are rejected, so an empty appSecret still registers.
	    if (appId == 0 || appSecret == null) {
	        throw new IllegalArgumentException(
	                "The appId and appSecret cannot be null");
	    }
	    register(context, appId, appSecret);
	}
	
	
	/**
	 * Only writes a log line and changes no state.
	 */
	public void reBootReceive(Context context){
        PushLogger.log(TAG, "reBootReceive ()");
	}
	
	/**
	 * Reads the stored value only while the field is 0, so after unRegisterApp writes 0 the result
	 * stays 0.
	 */
	private long getAppId(Context context) {
	    if (appId == 0) {
	        appId = PushSettings.getAppId(context);
	    }
	    return appId;
	}
	
	/**
	 * Same lazy load for the secret, driven by null.
	 */
	private String getAppSecret(Context context) {
	    if (appSecret == null) {
	        appSecret = PushSettings.getAppSecret(context);
	    }
	    return appSecret;
	}
	
	
	/**
	 * mContext is set only here, so binding and unregistering depend on this call having run with
	 * a non-null application context.
	 */
	protected void register(Context context, long appId, String appSecret) {
	    if (context != null) {
	        // packageName is set even when the application context turns out to be null.
	        packageName = getPackageName(context);
	        
	        Context applicationContext = context.getApplicationContext();
	        if (applicationContext != null) {
	            PushLogger
	                    .log(TAG, "register ----> context: " + applicationContext
	                            + ", appId: " + appId + ", registerType: "
	                            + 0 + ", appSecret: " + "保密");
	            // The credentials are stored so that getAppId and getAppSecret can reload them
	            // after the fields are cleared, or in a new process.
	            PushSettings.setAppId(applicationContext, appId);// 注册appId
	            PushSettings.setAppSecret(applicationContext, appSecret);
	            PushSettings.setRegistered(applicationContext, true);// 是否已注册
	            mContext = applicationContext;
	            // 将appId和appSecret缓存到全局变量中
	            this.appId = appId;
	            this.appSecret = appSecret;
	        }else {
	            PushLogger.log(TAG, "register() applicationContext is null.");
	        }
	    }else {
	        PushLogger.log(TAG, "register() context is null.");
	    }
	}
	
	/**
	 * Returns null if PackageManager cannot find this app's own package info.
	 */
	protected String getPackageName(Context context) {
	    String PACKAGE_NAME = null;
	    try {
	        PACKAGE_NAME = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    return PACKAGE_NAME;
	}
	
    public void reBindReceive() {
        // Replays bindPushService only after an earlier bind stored both the context and a
        // non-zero pubId.
        if (mContext != null && pubId != 0) {
            bindPushService(pubId,mDefaultListener);
        }
    }

    /**
     * 重新绑定Service，用于使用已经卸载的一个包名的推送时，保证其它项目仍旧能正常使用推送
     */
    public void reBindReceiveForRemovePkg() {
        // Uses the cached credentials to register again and then binds. If pubId is still 0,
        // bindPushService only logs and returns.
        if (mContext != null && appId != 0 && appSecret != null) {
            PushLogger.log(TAG, "reBindReceiveForRemovePkg ()--");
            //重新注册并绑定现有项目的服务
            register(mContext, appId, appSecret);
            bindPushService(pubId,mDefaultListener);
        }
    }
	
	/**
	 * 是否允许接收推送消息
	 *
	 * @param allowed 是否允许
	 * @param context
	 */
	public void setAllowPushMsg(boolean allowed, Context context) {
		PushLogger.log(TAG,"setAllowPushMsg--"+allowed);
	    // The flag is stored under the key "ALLOW_PUSH_MSG" in SharedPrefs. Nothing else in this
	    // class reads it.
	    SharedPrefs sharedPrefs = new SharedPrefs(context);
	    sharedPrefs.putBoolean("ALLOW_PUSH_MSG", allowed);
	}
	
	
	/**
	 * 用户绑定账号，绑定公众号
	 * 
	 * @param context
	 * @param pubId 公众号Id
	 * @param listener
	 */
    public void subscribePub(Context context, long pubId,
            List topics, ResponeListener listener) {
        // No request id, and -1 as expireSeconds, are the defaults passed through to the full
        // overload.
        subscribePub(context, pubId, topics,null,-1L,listener);
        
    }
    

    /**
     * 用户绑定账号，绑定公众号
     * @param context
     * @param pubId 公众号Id
     * @param requestId 请求序列号
     * @param listener
     */
    public void subscribePub(Context context, long pubId,
            List topics, String requestId, ResponeListener listener) {
        subscribePub(context, pubId, topics, requestId,-1L,listener);
    }

    /**
     * 用户绑定账号，绑定公众号
     * @param context
     * @param pubId 公众号Id
     * @param expireSeconds 订阅过期时间
     * @param listener
     */
    public void subscribePub(Context context, long pubId,
            List topics, String requestId, long expireSeconds,
            ResponeListener listener) {
        // The task receives this manager along with all arguments, and its result reaches the
        // caller through the listener.
        AsyncTask subscribeTask = new SubscribeTask(this,context, pubId, topics,
                requestId, expireSeconds, listener);
        // Before Honeycomb, execute is used because executeOnExecutor only exists from API 11.
        // After that, the shared four-thread pool is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            subscribeTask.execute(new Void[0]);
          } else {
              subscribeTask.executeOnExecutor(LIMITED_TASK_EXECUTOR, new Void[0]);
          }
    }
    
    /**
     * 用户绑定账号 ，绑定公众号
     * 
     * @param context
     * @param pubId 公众号Id
     */
    public String subscribePub(Context context, long pubId,
            List topics) {
        // Same defaults as the async form: no request id and -1 for expireSeconds.
        return subscribePub(context, pubId, topics, null,-1L);
    }
    /**
     * 用户绑定账号 ，绑定公众号
     * 
     * @param context
     * @param pubId 公众号Id
     * @param requestId 请求序列号
     */
    public String subscribePub(Context context, long pubId,
            List topics, String requestId) {
        return subscribePub(context, pubId, topics, requestId,-1L);
    }
    /**
	 * 用户绑定账号 ，绑定公众号
	 * @param context
	 * @param pubId 公众号Id
     * @param requestId 请求序列号
     * @param expireSeconds 订阅过期时间
	 */
	public String subscribePub(Context context, long pubId,
	        List topics, String requestId, long expireSeconds) {
	    // Runs the whole subscribe on the calling thread, which makes network calls. It returns a
	    // JSON string or null, and it releases the busy flag before returning.
	    String result = null;
	    // If another sync subscribe or unsubscribe holds the flag, this call returns error
	    // 51200002 right away without waiting.
	    if (!acquireSubscribeMutex()) {      //大于0 则允许订阅 为0则不允许订阅
            String message = ErrorMessages.getMessage(51200002);
            result = "{\"errorCode\":\"" + String.valueOf(51200002) + "\",\"errorMsg\":\"" + message
                    + "\"}";
        } else {
            // The flag stays 0 for the rest of the call, and every branch below writes 1 back.
            subscribeMutexSemaphore = 0;
            if (checkParametersIsOk(context) == false) {
                String message = ErrorMessages.getMessage(51200001);
                result = "{\"errorCode\":\"" + String.valueOf(51200001) + "\",\"errorMsg\":\"" + message
                        + "\"}";
                PushLogger.error(TAG, "subscribePub() " + message);
                subscribeMutexSemaphore = 1;
            } else { // 1.1 先检查有没有OpenId，如果有判断当前的这次订阅和上次订阅的关键字是否包含关系    
                // Cached openIds older than 86400000 ms (24 hours) count as absent for this pubId.
                String cacheOpenId = OpenIdCache.getCachedOpenId(context,pubId, 86400000L);
                //缓存格式：关键字,关键字,openId 或 openId，取消订阅后openId为entity
                boolean useCachedOpenId = false;
                if (!TextUtils.isEmpty(cacheOpenId)) {
                    // "news,sport,OID" splits into ["news", "sport", "OID"], and the last element
                    // is the openId or "entity".
                    String[] splitOpenId = cacheOpenId.split(",");
                    if (splitOpenId.length >= 2 || "entity".equals(cacheOpenId) || topics != null&&topics.size()!=0) {
                        // The cache is reused only when the topic count matches the cached keyword
                        // count and the last element is a real openId. A cache of "entity" with no
                        // topics reaches the else branch below, which clears cacheOpenId so a
                        // fresh subscribe follows.
                        if (topics != null && topics.size() > 0 && splitOpenId.length - 1 == topics.size()&&!"entity".equals(splitOpenId[splitOpenId.length-1])) {
                            //缓存的关键字都包含在传入的关键字中，则直接使用缓存的openId
                            for (int i=0;i<splitOpenId.length-1;i++) {
                                // Every cached keyword must be in topics. With cache
                                // "news,sport,OID", topics [sport, news] reuse OID, while [news,
                                // tech] clear the cache.
                                if(!topics.contains(splitOpenId[i])){
                                    useCachedOpenId = false;//不包含改变状态
                                    break;
                                }else{
                                    useCachedOpenId = true;
                                }
                            }
                            if(useCachedOpenId){
                                cacheOpenId = splitOpenId[splitOpenId.length-1];
                            }else{
                                cacheOpenId = null;
                            }
                        }else{
                            cacheOpenId = null;
                        }
                    }else{
                        //只缓存了openId且没有传入关键字，直接使用缓存的openId
                        useCachedOpenId = true;
                    } 
                }
                // A single-element cache such as "OID" with no topics also lands here, and that
                // whole string is used as the openId.
                if (useCachedOpenId && cacheOpenId != null) {// 直接完成操作 有最全包含关系直接操作
                    PushLogger.log(TAG, "subscribePub()  -----> 取得本地数据不为空  :" + cacheOpenId);
                    // With a request id, the cached openId is bound through SubscribeRequest, and
                    // the openId is added to the JSON response.
                    if (requestId != null) {
                        SubscribeRequest request = new SubscribeRequest();
                        result = request.send(context, appId, requestId, expireSeconds,
                                cacheOpenId, System.currentTimeMillis(), appSecret);
                        // 对result进行判断添加上openId
                        if (result != null) {
                            try {
                                JSONObject openIdJson = new JSONObject(result);
                                openIdJson.put("openId", cacheOpenId);
                                result = openIdJson.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                PushLogger.log(TAG, "subscribePub() 存在订阅缓存，解析绑定返回的json串出现异常，json: " + result);
                            }
                        }
                        subscribeMutexSemaphore = 1;
                    } else {
                        // Without a request id, the stored status decides the code: four comma
                        // fields whose first is not "fail" give 79700003, and anything else gives
                        // 79700002.
                        String openIdStatus = OpenIdStore.getOpenIdStatus(
                                context, cacheOpenId);
                        if (openIdStatus != null) {
                            int errorCode = 79700002;
                            String[] statusArray = openIdStatus.split(",");
                            if (statusArray.length == 4) {
                                String isSuccess = statusArray[0];
                                if (!"fail".equals(isSuccess)) {
                                    errorCode = 79700003;
                                }
                            }
                            String message = ErrorMessages.getMessage(errorCode);
                            result = "{\"errorCode\":\"" + errorCode
                                    + "\",\"errorMsg\":\"" + message
                                    +"\",\"openId\":\""+cacheOpenId+"\"}";
                            subscribeMutexSemaphore = 1;
                        } else {
                            // With no stored status, a JSON built from the cached openId is
                            // returned with code 79700002.
                            String cacheData = OpenIdCache.buildOpenIdJson(cacheOpenId);
                            try {
                                JSONObject json = new JSONObject(cacheData);
                                json.put("errorCode", 79700002);
                                json.put("errorMsg", ErrorMessages.getMessage(79700002));
                                subscribeMutexSemaphore = 1;
                                result = json.toString();
                            } catch (JSONException e) {
                                PushLogger.error(TAG, "subscribePub() json解析错误: " + cacheData);
                                e.printStackTrace();
                                result = null;
                                subscribeMutexSemaphore = 1;
                            }
                        }
                    }
                }else{
    	        boolean shouldUpdateDeviceId = true;
    	        // A device id is needed for a server subscribe. An empty id skips the request and
    	        // ends in the null result at the bottom.
    	        String deviceId = PriorityConfig.getDeviceId(context,appId,appSecret);
    	        if(!TextUtils.isEmpty(deviceId)){// 获取deviceId后走这一步
    	            //2,获取成功后 直接调用同步订阅
                    result = PriorityConfig.subscribe(context,appId, deviceId,pubId,topics,appSecret);
    	        }else{
    	            shouldUpdateDeviceId = false;// 获取deviceId 失败
    	        }
                if(shouldUpdateDeviceId && result!=null){
                    // 3.解析后台返回数据，判断绑定是否成功
                    SubcribePubInfoRes subcribePubInfoRes = SubcribePubInfoRes.parseJson(result);
                    // Codes 0 and 15002 both count as a successful subscribe, so the returned
                    // openId is cached in both cases.
                    if(subcribePubInfoRes != null && (subcribePubInfoRes.errorCode==0 ||  subcribePubInfoRes.errorCode==15002)){
                        PushLogger.log(TAG, "subscribePub  -----> 保存订阅成功返回的openId : "+subcribePubInfoRes.openId);
                        // 3.1 保存返回openId 至本地，格式为 关键字,关键字,openId
                        if(topics != null&&topics.size()!=0){
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < topics.size(); i++) {
                                sb.append((String) topics.get(i)+",");
                            }
                            sb.append(subcribePubInfoRes.openId);
                            OpenIdCache.saveOpenId(context, pubId,sb.toString());
                        }else {// 如果直接传入null 则只保存绑定的openId
                            OpenIdCache.saveOpenId(context, pubId, subcribePubInfoRes.openId);
                        }
                        
                        // With a request id, the new openId is bound the same way as in the cached
                        // path.
                        if (requestId != null) {
                            SubscribeRequest request = new SubscribeRequest();
                            result = request.send(context, appId, requestId, expireSeconds, subcribePubInfoRes.openId,
                                    System.currentTimeMillis(), appSecret);
                            // 对result进行判断添加上openId
                            if (result != null) {
                                try {
                                    JSONObject openIdJson = new JSONObject(result);
                                    openIdJson.put("openId", subcribePubInfoRes.openId);
                                    result = openIdJson.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    PushLogger.log(TAG, "subscribePub() 存在订阅缓存，解析绑定返回的json串出现异常，json: " + result);
                                    subscribeMutexSemaphore = 1;
                                    // If the bind response is not JSON, the flag is released and a
                                    // fixed error -1 JSON is returned at once.
                                    return "{\"errorCode\":\"-1\",\"errorMsg\":\"解析json错误\"}";
                                }
                            }
                            subscribeMutexSemaphore = 1;
                        }else{
                            // The code follows the same status rule as the cached path: 79700003
                            // only for a four-field status not starting with "fail".
                            String openIdStatus = OpenIdStore.getOpenIdStatus(
                                    context, subcribePubInfoRes.openId);
                            int errorCode = 79700002;
                            if (openIdStatus != null) {
                                String[] statusArray = openIdStatus.split(",");
                                if (statusArray.length == 4) {
                                    String isSuccess = statusArray[0];
                                    if (!"fail".equals(isSuccess)) {
                                        errorCode = 79700003;
                                    }
                                }
                            }
                            
                            try {
                                // The server's subscribe response is reused as the base, and
                                // errorCode, errorMsg and openId are overwritten in it.
                                JSONObject json = new JSONObject(result);
                                json.put("errorCode", errorCode);
                                json.put("errorMsg", ErrorMessages.getMessage(errorCode));
                                json.put("openId", subcribePubInfoRes.openId);
                                subscribeMutexSemaphore = 1;
                                result = json.toString();
                            } catch (JSONException e) {
                                // 返回内容与之前约定不符
                                e.printStackTrace();
                                subscribeMutexSemaphore = 1;
                                result = "{\"errorCode\":\"-1\",\"errorMsg\":\"解析json错误\"}";
                            }
                        }
                    }else{
                        // 返回值失败
                        subscribeMutexSemaphore = 1;
                    }
	               
                }else{
                    // This is reached both when the device id is empty and when the subscribe
                    // response is null, so the log also covers the second case.
                    PushLogger.error(TAG, "subscribePub()[同步] 获取deviceId失败");
                    result = null;
                    subscribeMutexSemaphore = 1;
                }
            }
            }
       }
       // Null is possible here, for example when a cached reply cannot be built as JSON or the
       // device id is missing.
       return result;
	}
	
	/**
	 * 用户解绑账号，解绑公众号
	 * 
	 * @param context
	 * @param pubId 公众号Id
	 * @param mode 取消订阅类型
	 * @param keywords 关键字
	 * @param listener
	 */
	public void unSubscribePub(Context context, long pubId, int mode,
            List keywords, ResponeListener listener) {
	    // Runs on the same shared pool as the subscribe tasks, with the same pre-Honeycomb
	    // fallback.
	    AsyncTask unSubscribeTask = new UnsubscribeTask(this,context, pubId,mode,keywords,listener);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            unSubscribeTask.execute(new Void[0]);
          } else {
              unSubscribeTask.executeOnExecutor(LIMITED_TASK_EXECUTOR, new Void[0]);
          }
    }
	
	/**
	 * 用户解绑账号，解绑公众号
	 * 
	 * @param context
	 * @param pubId 公众号Id
	 * @param mode  取消订阅类型
	 * @param keywords 关键字
	 */
	public String unSubscribePub(Context context, long pubId, int mode,
            List keywords) {
	    // The sync unsubscribe shares the busy flag with subscribePub, so the two never run at the
	    // same time.
	    String result = null;
	    if (!acquireSubscribeMutex()) {      //大于0 则允许订阅 为0则不允许订阅
            String message = ErrorMessages.getMessage(51200002);
            result = "{\"errorCode\":\"" + String.valueOf(51200002) + "\",\"errorMsg\":\"" + message
                    + "\"}";
        } else {
            subscribeMutexSemaphore = 0;
		    if (checkParametersIsOk(context) == false) {
		        String message = ErrorMessages.getMessage(51200001);
		        result = "{\"errorCode\":\"" + String.valueOf(51200001) + "\",\"errorMsg\":\"" + message
		                + "\"}";
		        PushLogger.error(TAG, "subscribePub() " + message);
		        subscribeMutexSemaphore = 1;
		    } else {
		        // Without a device id nothing is sent, result stays null, and the flag is released
		        // at the end.
		        String deviceId = PriorityConfig.getDeviceId(context,appId,appSecret);
		        if(!TextUtils.isEmpty(deviceId)){
		            boolean isSubscribeIncludeTopics = false;
		          //先获取本地openID
                    String cacheOpenId = OpenIdCache.getCachedOpenId(context,pubId, 86400000L);
                    PushLogger.log(TAG, "cacheOpenId  -----> "+cacheOpenId);
                    if(!TextUtils.isEmpty(cacheOpenId)){
                        String[] splitOpenId = cacheOpenId.split(",");
                        // A cache of just "entity" with no keywords means there is nothing to
                        // cancel, so the empty JSON is returned without a request.
                        if(splitOpenId.length == 1 && "entity".equals(cacheOpenId)&&(keywords == null || keywords.size() == 0)){
                            //直接返回
                            PushLogger.log(TAG, "unSubscribePub  -----> 取得本地数据为空 ，没有订阅过，不能取消订阅");
                            subscribeMutexSemaphore = 1;
                            return OpenIdCache.buildEmptyJson();
                        }else if(keywords != null && keywords.size() > 0&&splitOpenId.length - 1 == keywords.size()&&"entity".equals(splitOpenId[splitOpenId.length-1])){
                            //这些关键字都已取消订阅，直接返回
                                for (int i=0;i<splitOpenId.length-1;i++) {
                                    // With cache "news,sport,entity" and keywords [sport, news],
                                    // every keyword is already cancelled, so the method returns
                                    // early.
                                    if(!keywords.contains(splitOpenId[i])){
                                        isSubscribeIncludeTopics = false;
                                        break;
                                    }else{
                                        isSubscribeIncludeTopics = true;
                                    }
                                }
                                if(isSubscribeIncludeTopics){
                                    PushLogger.log(TAG, "unSubscribePub  -----> 取得本地数据为空 ，没有订阅过，不能取消订阅");
                                    subscribeMutexSemaphore = 1;
                                    return OpenIdCache.buildEmptyJson();
                                }
                        }
                    }
                    PushLogger.log(TAG, "unSubscribePub  -----> 取得本地数据不为空，可以取消订阅");
		            
                    // Runs whenever the checks above did not return early, even with no cached
                    // openId.
                    result = PriorityConfig.unsubscribe(context,appId, deviceId,pubId,mode,keywords,appSecret);
                    
                    BaseResult baseResult = OpenIdCache.parseBaseResult(result);
                    // Codes 0 and 15003 count as success, so the cache is marked as unsubscribed.
                    if(baseResult != null&&(baseResult.errorCode == 0 || baseResult.errorCode == 15003)){
                        // 将本地保存的openId置为entity，格式为 关键字,关键字,entity
                        PushLogger.log(TAG, "unSubscribePub  -----> 将本地保存的openId清除");
                        // Keywords [news] are cached as "news,entity". Null or empty keywords
                        // cache just "entity".
                        if(keywords != null&&keywords.size()!=0){
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < keywords.size(); i++) {
                                sb.append((String) keywords.get(i)+",");
                            }
                            sb.append(EmptyOpenId);
                            OpenIdCache.saveOpenId(context, pubId,sb.toString());
                        }else {// 如果直接传入null 则只保存entity
                            OpenIdCache.saveOpenId(context, pubId, EmptyOpenId);
                        }
                        
                        PushLogger.log(TAG, "unSubscribePub  -----> 解除账号绑定ing..");
                        // The openId is the text after the last comma, so "news,OID" gives "OID".
                        // A cache with no comma yields the whole string, and a null cache gives
                        // null.
                        String unbindOpenId = cacheOpenId == null ? null : cacheOpenId.substring(cacheOpenId.lastIndexOf(',') + 1);
                        UnsubscribeRequest unsubscribeRequest = new UnsubscribeRequest(context,appId, unbindOpenId, System.currentTimeMillis(), appSecret,null);
                        // The account unbind runs after the cache has already been marked
                        // "entity".
                        String overMsg = unsubscribeRequest.send(context, appId, unbindOpenId,  System.currentTimeMillis(), appSecret);
                        try {
                            final JSONObject resultOj = new JSONObject(overMsg);
                            int errorCode = resultOj.optInt("errorCode");
                            subscribeMutexSemaphore = 1;
                            // Only a non-zero unbind code replaces the result. On success, the
                            // caller gets the unsubscribe response.
                            if (errorCode != 0) {
                                result = resultOj.toString();
                            }
                        } catch (JSONException e) {
                            subscribeMutexSemaphore = 1;
                            e.printStackTrace();
                                 result = "{\"errorCode\":\"-1\",\"errorMsg\":\"取消订阅成功，解绑账号失败。解析json错误。\"}";//表示转化异常
                        }
                    }
                }
                // This covers the paths that set nothing above: a missing device id and an
                // unsubscribe response that did not count as success.
                subscribeMutexSemaphore = 1;
		    }
		}
       return result;
	}
	
	
	/**
	 * 获取用户绑定公众号列表
	 */
	public void getSubscribeList(Context context,
            ResponeListener responseListener) {
	    PushLogger.log(TAG, "getSubscribeList  -----> ");
	    // When credentials are missing but the listener is null, this condition is false, so the
	    // task still runs with whatever appId and appSecret hold.
	    if (checkParametersIsOk(context) == false && responseListener != null) {
	        responseListener.onCallBack(null);
	    } else {
	        // The listener is wrapped in PushCallbackAdapterD together with this manager before
	        // the task gets it.
	        SubscribeListTask task = new SubscribeListTask(
	                context, appId, appSecret,new PushCallbackAdapterD(this, responseListener));
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
	            task.execute(new Void[0]);
	          } else {
	              task.executeOnExecutor(LIMITED_TASK_EXECUTOR, new Void[0]);
	          }
	    }
	}
	
	/**
	 * 获取用户绑定公众号列表。建议在子线程中调用本方法
	 * @param context
	 * @return
	 */
	public String getSubscribeList(Context context) {
	    // Returns null if credentials or the device id are missing, and otherwise the raw server
	    // response.
	    String result = null;
	    if(checkParametersIsOk(context)){
	        //1.先获取deviceId
            String deviceId = PriorityConfig.getDeviceId(context,appId,appSecret);
            if(!TextUtils.isEmpty(deviceId)){
                //2.获取成功后 直接调用同步公众号列表
                result = PriorityConfig.getSubscribeList(context,appId, deviceId,appSecret);
            }
	    }
	    return result;
	}
	
	/**
	 * 搜索公众号，选择公众号
	 * @param context
	 * @param topic 关键字
	 */
	public void searchPubAccount(Context context, String topic , ResponeListener responseListener) {
	    PushLogger.log(TAG, "searchPubAccount  -----> ");
        // Same pattern as getSubscribeList: the callback gets null only when credentials fail and
        // a listener exists.
        if (checkParametersIsOk(context) == false && responseListener != null) {
            responseListener.onCallBack(null);
        } else {
            SearchAccountTask task = new SearchAccountTask(
                    context, appId, topic,appSecret,new PushCallbackAdapterE(this, responseListener));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute(new Void[0]);
              } else {
                  task.executeOnExecutor(LIMITED_TASK_EXECUTOR, new Void[0]);
              }
        }
	}
	
	/**
	 * 搜索公众号，选择公众号。建议在子线程中调用本方法
	 * @param context
	 * @param topic 关键字
	 */
    public String searchPubAccount(Context context, String topic) {
        // Search needs only valid credentials, not a device id.
        String result = null;
        //1.先检查登入成功？
        if(checkParametersIsOk(context)){
            //2.成功登入则获取搜索结果
            result = PriorityConfig.searchPubAccount(context,appId, topic,appSecret);
        }
        return result;
    }
	
	/**
     * 获取公众号信息，获取公众号名称，以便显示到查看消息列表
     * @param context
     * @param pubId 公众号Id
     */
	public void getPubAccountInfo(Context context, long pubId , ResponeListener responseListener) {
	    PushLogger.log(TAG, "getPubAccountInfo  -----> "+"listener: "+responseListener+ " pubId:"+pubId);
        // A failed check with a listener calls back with null, and no task starts.
        if (checkParametersIsOk(context) == false && responseListener != null) {
            responseListener.onCallBack(null);
        } else {
            PubAccountInfoTask task = new PubAccountInfoTask(
                    context, appId, pubId,appSecret,new PushCallbackAdapterF(this, responseListener));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute(new Void[0]);
              } else {
                  task.executeOnExecutor(LIMITED_TASK_EXECUTOR, new Void[0]);
              }
        }
    }
	
	
	/**
     * 获取公众号信息，获取公众号名称，以便显示到查看消息列表。建议在子线程中调用本方法
     * @param context
     * @param pubId 公众号Id
     * @return Response
     */
	public String getPubAccountInfo(Context context, long pubId) {
	    // Needs only credentials. It returns null when they are missing.
	    String result = null;
        //1.先检查登入成功？
        if(checkParametersIsOk(context)){
            //2.成功登入则获取公众号信息
            result = PriorityConfig.getPubAccountInfo(context,appId, pubId,appSecret);
        }
        return result;
    }
	
	/**
	 * 标记阅读消息
	 * @param context
	 * @param msgId 消息Id
	 */
	public void markReadMsg(Context context, String msgId , ResponeListener responseListener) {
	    PushLogger.log(TAG, "markReadMsg  -----> ");
        // A failed check with a listener calls back with null, and otherwise a MarkReadTask runs
        // on the pool.
        if (checkParametersIsOk(context) == false && responseListener != null) {
            responseListener.onCallBack(null);
        } else {
            MarkReadTask task = new MarkReadTask(
                    context, appId, msgId,appSecret,new PushCallbackAdapterG(this, responseListener));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute(new Void[0]);
              } else {
                  task.executeOnExecutor(LIMITED_TASK_EXECUTOR, new Void[0]);
              }
        }
	}
	
	/**
     * 标记已读信息
     * @param context
     * @param msgId 消息Id
     * @return
     */
	public String markReadMsg(Context context, String msgId) {
	    PushLogger.log(TAG, "markReadMsg  -----> ");
	    // Unlike search, marking a message as read needs a device id, and an empty id leaves the
	    // result null.
	    String result = null;
        //1.先检查登入成功？
        if(checkParametersIsOk(context)){
            //2.获取deviceId后标记已读
            String deviceId = PriorityConfig.getDeviceId(context,appId,appSecret);
            if(!TextUtils.isEmpty(deviceId)){
                result = PriorityConfig.markRead(context,appId, msgId,deviceId,appSecret);
            }
        }
        return result;
	}
	
	/**
     * 获取登录公众号
     * @param context
     */
	public void getReason(Context context, ResponeListener responseListener) {
	    PushLogger.log(TAG, "getReason  -----> ");
        // A failed check with a listener calls back with null, and otherwise a ReasonTask runs on
        // the pool.
        if (checkParametersIsOk(context) == false && responseListener != null) {
            responseListener.onCallBack(null);
        } else {
            ReasonTask task = new ReasonTask(
                    context, appId,appSecret,new PushCallbackAdapterH(this, responseListener));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute(new Void[0]);
              } else {
                  task.executeOnExecutor(LIMITED_TASK_EXECUTOR, new Void[0]);
              }
        }
	}
	
	
	/**
     * 获取登录公众号。建议在子线程中调用本方法
     * @param context
     */
    public String getReason(Context context) {
        // Needs only credentials and returns the raw PriorityConfig response.
        String result = null;
        //1.先检查登入成功？
        if(checkParametersIsOk(context)){
            result = PriorityConfig.getReason(context, appId, appSecret);
        }
        return result;
    }
    
    
	/**
     * 公众号登录，上报账号
     * 
     * @param context
     * @param prttyNumPubid 小号pubId
     * @param identify
     * @param gateWayID 网关gateWayID
     */
	 public void reportAccount(Context context, long prttyNumPubid,
			 String identify, String gateWayID, long expireSeconds, ResponeListener responseListener) {
		 PushLogger.log(TAG, "getReason  -----> ");
		 // A failed check with a listener calls back with null, and otherwise a ReportAccountTask
		 // gets every argument plus the stored credentials.
		 if (checkParametersIsOk(context) == false && responseListener != null) {
             	responseListener.onCallBack(null);
		 	} else {
		 		ReportAccountTask task = new ReportAccountTask(
		 				context, appId, prttyNumPubid,identify,gateWayID,expireSeconds,appSecret,new PushCallbackAdapterI(this, responseListener));
		 		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		 			task.execute(new Void[0]);
		 		} else {
		 			task.executeOnExecutor(LIMITED_TASK_EXECUTOR, new Void[0]);
		 		}
		 	}
	 }

	 /**
      * 公众号登录，上报账号
      * @param context
      * @param prttyNumPubid 小号pubId
      * @param identify
      * @param gateWayID 网关gateWayID
      */
	 public String reportAccount(Context context, long prttyNumPubid,
			 String identify, String gateWayID, long expireSeconds) {
		 // Needs only credentials. It returns null when they are missing.
		 String result = null;
		 //1.先检查登入成功？
		 if(checkParametersIsOk(context)){
			 result = PriorityConfig.reportAccount(context, appId, prttyNumPubid,identify,gateWayID,expireSeconds,appSecret);
		 }
		 return result;
	 }
          
	 /**
	  * Refreshes the appId and appSecret fields from PushSettings as a side effect. A null context
	  * returns false and leaves the fields untouched.
	  */
	 private boolean checkParametersIsOk(Context context) {
	     boolean isOk = false;
       if (context != null) {
      	 // 注册成功：AppId,AppSecret 均不为空
      	 appId = getAppId(context);
      	 appSecret = getAppSecret(context);
      	 if (appId == 0 || appSecret == null) {
      		 PushLogger.error(TAG,
      				"the appId or appSecret is null , please call register method");
      		 isOk = false;
      	 }else{
      	     isOk = true;
      	 }
       }
       return isOk;
     }
	 
	    
	/**
	 * A synchronized test-and-set: exactly one caller moves the flag from 1 to 0 and gets true.
	 * The release back to 1 elsewhere is a plain volatile write.
	 */
	private synchronized boolean acquireSubscribeMutex() {
		if (subscribeMutexSemaphore == 0) {
			return false;
		}
		subscribeMutexSemaphore = 0;
		return true;
	}

	private void notifyUserOnline() {
		// Does nothing when no listener has been set.
		if (userOnlineListener != null) {
			userOnlineListener.onReady();
		}
	}
	
	public void setUserOnlineListener(PushReadyListener listener) {
		// The new listener replaces any earlier one.
		userOnlineListener = listener;
	}
	
	public boolean isUserOnline(){
		try {
			// Online only when a main service was elected and it reports MQTT online. A
			// RemoteException from the binder counts as offline.
			if(mMainControlService != null && mMainControlService.isMqttOnline()){
				return true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
	
    /**
     * 对外唯一的pushListener注册方法，主要是设置发送数据监听器
     * 
     * @param pushListener
     */
    public void registerPushListener(PushListener pushListener) {
        // Replaces the listener that bindPushService stored, so the last of the two calls decides
        // who gets data.
        this.mDefaultListener = pushListener;
    }
    
    public void setDataResponse(long pubId, String data) {
        // Data is delivered only with a listener, a context, and the registered flag that register
        // sets and unRegisterApp clears. Otherwise it is dropped silently.
        if (mDefaultListener != null && mContext != null && PushSettings.isRegistered(mContext)) {
            PushLogger.log(TAG, "pushListener.onPushResponse  -----> data : " + data);
            mDefaultListener.onPushResponse(pubId, data);
        }
    }
    
	/**
	 * Returns 0 until bindPushService has accepted a pubId.
	 */
	public long getPubId() {
        return pubId;
    }

}
