/*
 * Signs the user in through CtAuth and turns the resulting access token into an ApiSession.
 * onCreate reads the backToCommonShare extra and calls startLogin, which clears any earlier task
 * and opens the CtAuth auth activity, or closes with a toast if CtAuth is not ready. performLogin
 * reads the accessToken and accountId fields, so they must hold the auth result before it runs. It
 * saves the account id, logs in by token, records the server Date header, loads user info into
 * AppGlobals and caches the encoded token in a private file. onLoginResult installs the session
 * and navigates onward on success; on most failures it shows a toast and restarts login.
 */
package com.cn21.ecloud.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.auth.CtAuth;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.accountops.tasks.ActivityNavigator;
import com.cn21.ecloud.accountops.tasks.DynamicPwdRequester;
import com.cn21.ecloud.analysis.bean.UserInfo;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.ClientBean;
import com.cn21.ecloud.netapi.AccountService;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.netapi.exception.AccountSdkException;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DeviceUtils;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.ecloud.utils.PasswordCodec;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.http.Header;

public class AccountLoginActivity extends BaseActivity {
    private final String TAG = AccountLoginActivity.class.getSimpleName();

    /**
     * The pool is static and has one thread, so login tasks from every instance queue up and run
     * one at a time in submission order.
     */
    private static final Executor loginExecutor =
                        Executors.newFixedThreadPool (1);
    private BaseAsyncTask loginTask;

    AccountService apiClient;
    PlatformService userInfoApi;
    /**
     * performLogin checks this flag before doing any work, and cancelLogin resets it to false.
     */
    boolean cancelled;
    protected String accessToken;
    protected String accountId;
    private boolean backToCommonShare = false;

    private BitmapDrawable avatarDrawable;
    private Bitmap avatarBitmap;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        setContentView (R.layout.account_login_layout);
        readIntentExtras ();
        startLogin ();
    }

    private void readIntentExtras () {
        Intent intent = getIntent ();
        backToCommonShare = intent.getBooleanExtra("backToCommonShare", false);
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // avatarDrawable is set to null only when its bitmap was non-null and has been recycled.
        if (avatarDrawable != null) {
            Bitmap bitmap = avatarDrawable.getBitmap ();
            if (bitmap != null) {
                bitmap.recycle ();
                avatarDrawable = null;
            }
        }

        if (avatarBitmap != null) {
            avatarBitmap.recycle ();
            avatarBitmap = null;
        }
    }

    private void startLogin () {
        // startLogin is also the retry path from onLoginResult, so the previous task is cancelled
        // and dropped before the auth screen opens again.
        cancelLogin ();
        if (!ApplicationEx.ctAuthReady) {
            CommonUtils.showToast (this, "登录失败，请重试");
            finish ();
            return;
        }

        CtAuth ctAuth = new CtAuth();
        ctAuth.openAuthActivity (this, new AccountLoginAuthListener(this));
    }

    private void cancelLogin () {
        if (loginTask != null)
            loginTask.cancel ();
        // The field is cleared and the flag reset even when there was no task to cancel.
        loginTask = null;
        cancelled = false;
    }

    public void startAsyncLogin () {
        loginTask = new AccountLoginTask (this).executeOnExecutor(loginExecutor, new Void[0]);
    }

    final ApiSession performLogin () throws Exception {
        // Throwing here stops the login before any preference write or network call.
        if (cancelled) {
            throw new CancellationException ("Login task has been cancelled.");
        }

        saveAccountWithRetry ();
        return requestLogin (accessToken);
    }

    private void saveAccountWithRetry () {
        String accountID = accountId;
        // A null or empty id skips the save, and the login still goes ahead.
        if (TextUtils.isEmpty(accountID)) return;
        int retryCount = 5;
        boolean success = false;
        // retryCount starts at 5 and the post-decrement test passes for 5, 4, 3, 2 and 1. That
        // allows at most five writes, with a 100 ms sleep after each failure, so about 500 ms in
        // the worst case. An interrupted sleep is ignored.
        while (!success && retryCount-- > 0) {
            success = AppPreferences.setCtOpenId (ApplicationEx.application, accountID);
            Logger2.i (TAG, "保存天翼帐号 " + success);
            if (success) {
                break;
            }
            // sleep 100 ms
            try {
                Thread.sleep (100);
            } catch (Exception e) {
            }
        }
        Logger2.i (TAG, "保存天翼帐号 Id = " + accountID);
    }

    private ApiSession requestLogin (String eaccessToken) throws Exception {
        try {
            apiClient = ServicePool.getInstance().getAccountService (true);
            String versionName = AppGlobals.CLIENT_VERSION;
            ClientBean client = DeviceUtils.getClientInfo (ApplicationEx.application);
            String networkTypeName = NetworkUtils.getNetworkTypeName(ApplicationEx.application);
            String operatorName = DeviceUtils.getSimOperator(ApplicationEx.application);
            String reqClientType = "CORPANDROID";
            // Any failure in this call propagates to the caller of performLogin; the finally block
            // below still runs.
            ApiSession session = apiClient.loginByAccessToken(eaccessToken, reqClientType, versionName, client.imei, client.model,
                    client.osFamily, client.osVersion,
                    networkTypeName, operatorName, AppGlobals.umengChannel);
            // The token is stored on the session itself so later users of the session can read it.
            session.seteAccessToken (eaccessToken);
            // Must run while apiClient still holds the loginByAccessToken response, since it reads
            // that call's headers.
            syncServerTime(apiClient);
            // Order matters: user info needs the new session, and saveToken derives the cache file
            // name from the session's login name.
            loadUserInfo (session);
            saveToken (session, eaccessToken);
            return session;
        } finally {
            // Clearing the field on both success and exception stops it from keeping the service
            // after the login attempt.
            apiClient = null;
        }
    }

    private void syncServerTime(AccountService as) {
        try {
            Header[] headers = as.getLastResponseHeaders("Date");
            // Only the first Date header is used. With no header, the previous serverDate and
            // lastSyncTime stay unchanged.
            if (headers != null && headers.length > 0) {
                AppGlobals.serverDate = headers[0].getValue();
                // elapsedRealtime is monotonic and unaffected by wall-clock changes, so it marks
                // when serverDate was received.
                AppGlobals.lastSyncTime = SystemClock.elapsedRealtime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void loadUserInfo (ApiSession session) {
        try {
            userInfoApi = ServicePool.getInstance().getPlatformService (true, session);
            UserInfo info = userInfoApi.getUserInfo();
            // This is assigned even when null, replacing any earlier user info.
            AppGlobals.userInfo = info;
            if (info != null) {
                AppGlobals.userInfoExt._loginName = info._loginName;
            }
        } catch (Exception e) {
            // A failure here is swallowed, so login still succeeds without user info.
            e.printStackTrace ();
        } finally {
            userInfoApi = null;
        }
    }

    private void saveToken (ApiSession session, String eaccessToken) {
        String loginName = session.getLoginName ();
        String mobilePhone = CommonUtils.stripEmailDomain(loginName);

        // Both the token and the stripped login name must be non-empty, because the name becomes
        // part of the file name.
        if (!TextUtils.isEmpty(eaccessToken) && !TextUtils.isEmpty (mobilePhone)) {
            OutputStreamWriter cacheOStream = null;
            try {
                // There is one file per stripped login name, for example "abc" gives
                // "abc_cache_token.obj", and MODE_PRIVATE replaces any earlier contents.
                FileOutputStream fOutputStream = ApplicationEx.application
                        .openFileOutput (mobilePhone + "_cache_token.obj",
                                Context.MODE_PRIVATE);
                cacheOStream = new OutputStreamWriter(fOutputStream);
                // The token is written in encoded form, never as plain text.
                String encodeStr = PasswordCodec.encodePassword (eaccessToken);
                Logger2.i(TAG, "save token");
                cacheOStream.write (encodeStr);
                cacheOStream.flush ();
            } catch (Exception e) {
                e.printStackTrace ();
            } finally {
                // Closing the writer also closes the FileOutputStream beneath it.
                closeQuietly (cacheOStream);
            }
        } else {
            Logger2.i(TAG, "do not save token");
        }
    }

    private void closeQuietly (Closeable c) {
        if (c != null) {
            try {
                c.close ();
            } catch (Exception e) {
                e.printStackTrace ();
            }
        }
    }

    /**
     * A non-null session means success; otherwise the exception decides which branch runs.
     */
    void onLoginResult (ApiSession session, Exception e) {
        if (session != null) {
            SessionHolder.getInstance ().setSession (session);
            CommonUtils.recordUserAction("requestFileList", null);
            DynamicPwdRequester.onSessionChanged(null);
            ((ApplicationEx) getApplication()).bindMusicService();
            AppPreferences.setLastLoginChannel (this, 49);
            ActivityNavigator.openShareEntry (this, backToCommonShare);
            // Finishing after navigating keeps the back button from returning to this screen.
            finish ();
        } else {
            // Network errors are checked first, then the response reason codes, then SDK errors.
            // Every failure branch except errCode -7002 shows a toast and reopens the auth screen.
            if (NetworkUtils.isNetworkException(e)) {
                CommonUtils.showToast (this, "网络开小差了");
                startLogin ();
            }
            // 登录时帐号或密码出错
            else if (e != null && e instanceof ECloudResponseException && ((ECloudResponseException)e).getReason() == 8) {
                CommonUtils.showToast(this, "帐号或密码错误");
                startLogin();
            }
            // 帐号不存在
            else if (e != null && e instanceof ECloudResponseException && ((ECloudResponseException)e).getReason() == 12) {
                CommonUtils.showToast(this, "用户名不存在！");
                startLogin();
            } else if (e != null && e instanceof AccountSdkException) {
                // 错误码 -7002 时关闭登录界面
                if (((AccountSdkException) e).errCode == -7002) {
                    // For this code the screen simply closes, with no toast and no retry.
                    finish();
                } else {
                    CommonUtils.showToast(this, e.getMessage());
                    startLogin();
                }
            } else {
                CommonUtils.showToast (this, "登录失败，请重试");
                startLogin ();
            }
            // 记录登录连接失败信息
            Logger2.write2File(TAG, "登录异常：" + e);
        }
    }
}
