/*
 * Signs the current account out on the device and on the server. logout runs a fixed sequence on
 * the calling thread: it stops services, deletes per-user files, WebView databases and stored
 * credentials, then clears session and selection state in SessionHolder, FamilyManager,
 * CorpManager and AppGlobals, and releases caches and managers. The only step that leaves the
 * calling thread is logoutOnServer, which queues an UnbindTask with a copy of the session. The
 * task calls the account service and reports true or false to an optional LogoutListener.
 */
package com.cn21.ecloud.family;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.cache.PhotoTimeCache;
import com.cn21.ecloud.cache.dao2.UploadedPicDb;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.transfer.NetworkChecker;
import com.cn21.ecloud.service.CheckAlbumCloudStatusService;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.DayFlowManager;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.service.FlowStatsService;
import com.cn21.ecloud.service.MediaStoreChangeService;
import com.cn21.ecloud.service.MessagePushManager;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.service.TrafficReporter;
import com.cn21.ecloud.service.TransferService;
import com.cn21.ecloud.service.UserPrivilegeManager;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CacheManager;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.sdk.corp.netapi.Session;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AccountLogoutManager {

    /**
     * With one worker thread, queued server logouts run one at a time in submission order, so a
     * slow request delays the next.
     */
    private static final ExecutorService LOGOUT_EXECUTOR = Executors.newFixedThreadPool(1);



    public interface LogoutListener {
        void onLogoutResult(boolean success);
    }

    /**
     * A null session does nothing, and the listener is never called. The task gets the result of
     * session.copy(), not the passed object.
     */
    public void logoutOnServer(ApiSession session, LogoutListener listener) {
        if (session != null) {
            ApiSession sessionCopy = session.copy();
            UnbindTask task = new UnbindTask(this, sessionCopy, listener);
            // All calls share one single-thread pool.
            task.executeOn(LOGOUT_EXECUTOR, new Void[0]);
        }
    }

    public void logout(Activity activity) {
        String openId = AppPreferences.getCtOpenId(activity);
        Logger2.i("openId", "注销示例帐号（示例用户中心提供） " + openId);
        if (!TextUtils.isEmpty(openId)) {
        }

        activity.stopService(new Intent(activity, CheckAlbumCloudStatusService.class));

        // The per-user token file name is the stored user name run through stripEmailDomain with
        // "_cache_token.obj" appended; deleteFile removes it from the app's private files.
        String username = CommonUtils.stripEmailDomain(AppPreferences.getUserName(activity));
        String filename = username + "_cache_token.obj";
        activity.deleteFile(filename);
        TransferService.getInstance().shutdown();
        // Must run before SessionHolder's session is set to null below. Otherwise logoutOnServer
        // would get null and skip the server logout.
        logoutOnServer(SessionHolder.getInstance().getSession(), null);
        MessagePushManager.unSubscribeAllTags(activity);
        AppGlobals.clear();
        AppPreferences.setBackupNotifyForUnloginTime(activity, 0L);
        AppPreferences.setBackupNotifyForUnloginNum(activity, 0);
        activity.startService(new Intent(activity, MediaStoreChangeService.class));
        AppPreferences.setLastLoginChannel(activity, 49);

        activity.deleteDatabase("webview.db");
        activity.deleteDatabase("webviewCache.db");

        AppPreferences.clearPassword(activity);
        AppPreferences.setAutoLogin(activity, false);

        AppPreferences.setGesturePassword(activity, "");
        AppPreferences.setGestureEnabled(activity, false);

        // From here on, SessionHolder returns null. The server logout above already received its
        // copy.
        SessionHolder.getInstance().setSession(null);

        ApplicationEx application = (ApplicationEx) activity.getApplication();
        // Closes the other activities on the app's stack but keeps those of the caller's class, so
        // the calling activity survives the logout.
        application.getActivityStack().popAllExcept(activity.getClass());
        application.unbindMusicService();

        FlowStatsService.getInstance().stopCollecting();
        TrafficReporter.getInstance().stop();
        // Family session, selection and cached list are cleared together so no family data
        // outlives the account.
        FamilyManager.getInstance().setSession(null);
        FamilyManager.getInstance().setCurrentFamily(null);
        AppGlobals.familyList = null;

        // 关闭数据库
        UploadedPicDb.getInstance().close();
        CacheManager.releaseInstance();

        PhotoTimeCache.releaseInstance();


        // Corporate session, selection and list are cleared the same way as the family state
        // above.
        CorpManager.getInstance().setSession((Session) null);
        CorpManager.getInstance().setCurrentCorp(null);
        AppGlobals.corpList = null;
        UserPrivilegeManager.getInstance().destroy();
        NetworkChecker.getInstance().shutdown();
        DayFlowManager.getInstance().destroy();
    }
}
