/*
 * Shared base for login strategies. login refuses to run after cancel and saves the account id to
 * preferences with retries. doLogin then exchanges accessToken for an ApiSession and records the
 * server Date header as a clock reference. It loads user info into AppGlobals unless the run is a
 * session refresh, and caches the token in a per-user file that CacheTokenLoginTask reads back.
 * loginService and fileService hold in-flight services only while their calls run, so cancel can
 * abort them; SMS operations throw UnsupportedOperationException unless overridden.
 */
package com.cn21.ecloud.accountops.tasks;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.DynamicPwdTaskResult;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.bean.ClientBean;
import com.cn21.ecloud.netapi.AccountService;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DeviceUtils;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.PasswordCodec;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.concurrent.CancellationException;

import org.apache.http.Header;

/**
 * Shared login flow. loginType selects behaviour (REQUEST_SESSION_REFRESH skips fetchConfig) and appears in the log tag.
 */
abstract class  LoginTask implements LoginStrategy {

    /**
     * The log tag is built from loginType; for example, type 3 gives login->3.
     */
    protected final String TAG;

    protected final int loginType;

    /**
     * Set by cancel and checked only at the start of login. A doLogin already running is
     * interrupted through the aborted services instead.
     */
    private boolean cancelled;

    protected String accountId;
    
    protected String accessToken;
    
    private AccountService loginService;
    private PlatformService fileService;
    
    public LoginTask(int loginType) {
    		this.loginType = loginType;
        this.TAG = "login->"+loginType;
    }

    @Override
    public DynamicPwdTaskResult getDynamicSmsCode() throws Exception{
    		throw new UnsupportedOperationException("getDynamicSmsCode is unsupported!");
    }
    
    @Override
    public void setSmsPassword(String smsPassword) {
    		throw new UnsupportedOperationException("setSmsLoginPassword is unsupported!");
    }
    @Override
    public void cancel() {
        // The flag blocks later login calls, while aborting any service still referenced
        // interrupts the request currently in flight.
        cancelled = true;

        if (loginService != null) {
            loginService.abortService();
        }

        if (fileService != null) {
            fileService.abortService();
        }
    }

    @Override
    public ApiSession login() throws Exception {
        if (cancelled) {
            throw new CancellationException("Login task has been cancelled.");
        }
        // accountId and accessToken are fields that subclasses fill before login runs.
        saveAccountId();  //保存天翼帐号
        return doLogin(accessToken);
    }

    protected final ApiSession doLogin(String accessToken) throws Exception {
        ApiSession session;
        try {
            // 得到session
            loginService = ServicePool.getInstance().getAccountService(true);

            ClientBean clientBean = DeviceUtils.getClientInfo(ApplicationEx.application);
            String netWorkType = NetworkUtils.getNetworkTypeName(ApplicationEx.application);
            String simOperator = DeviceUtils.getSimOperator(ApplicationEx.application);

            // Sends the token together with the device, network, SIM and channel details gathered
            // just above.
            session = loginService.loginByAccessToken(accessToken, "CORPANDROID",
                    AppGlobals.CLIENT_VERSION, clientBean.imei, clientBean.model,
                    clientBean.osFamily, clientBean.osVersion, netWorkType,
                    simOperator, AppGlobals.umengChannel);

            session.seteAccessToken(accessToken);

            // Runs right after loginByAccessToken so the Date header comes from that response.
            syncServerTime(loginService);

            // Session refreshes skip fetchConfig, so AppGlobals.userInfo keeps the value from the
            // earlier full login.
            if (loginType != RequestTaskFactory.REQUEST_SESSION_REFRESH) {
            	        fetchConfig(session);
            }

            // The token is cached only after login succeeds. Any exception above skips caching,
            // and the finally block still clears loginService.
            saveToken(session, accessToken);
        } finally {
            loginService = null;
        }

        return session;
    }

    private void saveAccountId(){
        //保存天翼帐号
        if(!TextUtils.isEmpty(accountId)){
            boolean result = false;
            int count = 5;
            // Tries up to five writes 100 ms apart and stops at the first success. count-- tests
            // 5, 4, 3, 2, 1 before decrementing, so a sixth test sees 0 and ends the loop. A
            // failure after five attempts is only logged.
            while(!result && (count--) > 0) {
                result = AppPreferences.setCtOpenId(ApplicationEx.application, accountId);
                Logger2.i(TAG, "保存天翼帐号 " + result);
                if(result){
                    break;
                }
                try {
                    Thread.sleep(100);
                }catch (Exception e) {}
            }

            Logger2.i(TAG, "保存天翼帐号 Id = " + accountId );
        }
    }

    private void saveToken(ApiSession session, final String accessToken) {
        String userName = CommonUtils.stripEmailDomain(session.getLoginName());
        // Nothing is written when either the token or the stripped login name is empty, which
        // leaves any earlier cache file untouched.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(userName)) {
            Logger2.i(TAG, "do not save token");
            return;
        }

        OutputStreamWriter outputStreamWriter = null;
        try {
            // The name matches the one CacheTokenLoginTask derives from the stored user name; for
            // example, user becomes user_cache_token.obj.
            String fileName = userName + "_cache_token.obj";
            // MODE_PRIVATE replaces an existing file, so each successful login overwrites the
            // previous token.
            FileOutputStream openFileOutput = ApplicationEx.application.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStreamWriter = new OutputStreamWriter(openFileOutput);

            String encodedToken = PasswordCodec.encodePassword(accessToken);
            Logger2.i(TAG, "save token");
            outputStreamWriter.write(encodedToken);
            outputStreamWriter.flush();

        } catch (Exception e) {
            // Write failures are only printed, and login still returns the session.
            e.printStackTrace();
        } finally {
            closeQuietly(outputStreamWriter);
        }
    }

    /**
     * Stores the raw Date header and the elapsedRealtime at which it was read.
     * AlbumPicLoader.setRequestTime adds the time elapsed since then to estimate the current
     * server time. Errors leave the previous values in place.
     */
    protected static void syncServerTime(AccountService loginService) {
        try {
            Header[] header = loginService.getLastResponseHeaders("Date");
            if (header != null && header.length > 0) {
                AppGlobals.serverDate = header[0].getValue();
                AppGlobals.lastSyncTime = SystemClock.elapsedRealtime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * User-info failures are swallowed, so AppGlobals.userInfo keeps its previous value and login
     * continues. fileService is cleared afterwards, so cancel aborts it only during the call.
     */
    protected void fetchConfig(final ApiSession session) throws Exception {
        try {
            fileService = ServicePool.getInstance().getPlatformService(true, session);
            AppGlobals.userInfo = fileService.getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fileService = null;
        }
    }

    /**
     * Close errors are ignored, and a null argument is skipped, which covers writers or readers
     * that were never opened.
     */
    protected static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {}
        }
    }

}
