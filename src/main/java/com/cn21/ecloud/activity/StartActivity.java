/*
 * Runs the splash screen: it shows an ad, starts the storage service, migrates stored credentials
 * once, and once both storage and phone permissions are held, hands an ADVIEW message to
 * StartActivityHandler. startLogin tries the cached token and schedules LOGIN_TIMEOUT adTimeout ms
 * later. Login results lead to the target page or the corporate list, but navigation is held back
 * until adMinShowDura ms have passed since mStartTime. It does this by re-posting OPENTARGET or
 * OPENCORPLIST on the shared handler. removeDelayedMessages clears those pending messages whenever
 * navigation happens, an ad is clicked or the activity is destroyed.
 */
package com.cn21.ecloud.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.family.UrlHelper;
import com.cn21.ecloud.accountops.tasks.ActivityNavigator;
import com.cn21.ecloud.accountops.tasks.CacheTokenLoginTask;
import com.cn21.ecloud.accountops.tasks.DynamicPwdRequester;
import com.cn21.ecloud.accountops.tasks.LoginCallback;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.network.NetworkStateHelper;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.ecloud.utils.PermissionUtils;
import com.cn21.base.log.Logger2;
import com.corp21cn.ads.listener.AdViewListener;
import com.corp21cn.ads.view.AdEnterScreen;

import java.util.Date;

/**
 * 启动界面
 */

public class StartActivity extends BaseActivity {

    private DynamicPwdRequester mLoginManager;
    private Bitmap mBitmap;
    private BitmapDrawable mBitmapDrawable;
    private AdEnterScreen mAdView;
    /**
     * Upper bound in ms: the ad waits adTimeout - adMinShowDura = 5000 - 2000 = 3000 ms, and
     * LOGIN_TIMEOUT is posted adTimeout ms after login starts.
     */
    private int adTimeout = 5000;
    /**
     * Minimum time in ms the splash stays before navigating; onCloseAd sets it to 0 so navigation
     * happens as soon as login answers.
     */
    private int adMinShowDura = 2000;
    /**
     * Set when the activity object is constructed; both open...AfterSplash methods measure elapsed
     * time from here.
     */
    private long mStartTime = System.currentTimeMillis();
    /**
     * Limits the password fallback after a missing cached token to a single attempt.
     */
    private boolean retryLogin = false;
    /**
     * Read from the "target" extra in handleIntentTarget and passed to both the target page and
     * the corporate list.
     */
    String targetUrl = null;
    private String targetTitle = null;

    /**
     * Receives the ADVIEW, OPENTARGET, OPENCORPLIST and LOGIN_TIMEOUT messages defined below.
     */
    private Handler handler = new StartActivityHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 已被带到前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        this.setContentView(R.layout.start);
        // Fullscreen is set after the layout is inflated, so the splash covers the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initAdView();
        startBackgroundService();

        CommonUtils.recordUserAction("start", null);
        initLocalData();

        // Continues only when both permissions are already granted; otherwise the flow resumes in
        // onRequestPermissionsResult with request code 100.
        boolean hasAuth = PermissionUtils.hasPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasPhonePmsn = PermissionUtils.hasPermission(this,Manifest.permission.READ_PHONE_STATE);
        if(hasAuth && hasPhonePmsn){
            handleIntentTarget();
        }

        NetworkStateHelper.getInstance().checkIfUnknown(this);

        reportAppStartUp();
    }

    /**
     * 初始化广告页
     */
    private void initAdView() {
        mAdView = (AdEnterScreen) findViewById(R.id.star_adview);
        mAdView.setAdEnterScreenListener(new AdListener());
        // 5000 - 2000 = 3000 ms of waiting for an ad.
        mAdView.setWaitingDuration(adTimeout - adMinShowDura);
        mAdView.setAnimationDefault();
        mAdView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mAdView.start();
    }

    private void reportAppStartUp() {
        // Reports only on an available non-Wi-Fi connection, and only once per calendar day by
        // comparing the stored "appStartUp_do" date with today.
        if (NetworkUtils.isNetworkAvailable(this)
                && !"WIFI".equals(NetworkUtils.getNetworkTypeName(this))) {
            String key = "appStartUp_do";
            Date lastDate = AppPreferences.getLastDate(ApplicationEx.application, key);
            Date nowDate = new Date();
            if (!DateUtils.isSameDay(nowDate, lastDate)) {
                new AppStartupTask(this, nowDate).executeOn(getMusicExecutor());
            }
        }
    }

    private void handleIntentTarget() {
        Intent intent = getIntent();
        if (intent != null) {
            targetUrl = intent.getStringExtra("target");
            targetTitle = intent.getStringExtra("title");
        }

        // The splash continues in the handler; targetUrl and targetTitle must be set before this
        // message is handled.
        handler.sendEmptyMessage(ADVIEW);
    }

    final void startLogin(){
        mLoginManager = new DynamicPwdRequester(new LoginListener());
        mLoginManager.loginWithCachedToken();
        // Safety timeout; removeDelayedMessages cancels it once navigation happens.
        handler.sendEmptyMessageDelayed(LOGIN_TIMEOUT, adTimeout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK carrying result "check" continues. Request code 2 opens the target,
        // while 1 and any other code, such as 111 from an ad click, start login. Every other
        // result finishes the splash.
        if (Activity.RESULT_OK == resultCode && "check".equals(data.getStringExtra("result"))) {
            if (requestCode == 1){
                startLogin();
            }else if (requestCode == 2){
                openTargetAfterSplash();
            }else {
                startLogin();
            }
        }else{
            finish();
        }
    }

    private void initLocalData(){
        // One-time migration: the user name and raw password are re-saved through saveCredentials,
        // and the flag stops this from repeating on later starts.
        if (!AppPreferences.isEncrypted(this)) {
            AppPreferences.saveCredentials(this, AppPreferences.getUserName(this), AppPreferences.getRawPassword(this));
            AppPreferences.setEncrypted(this, true);
        }
    }

    private void startBackgroundService(){
        StorageManager2.getInstance().start();
    }

    private void sendDelayedMessage(int messageID, long delayMillis) {
        handler.sendEmptyMessageDelayed(messageID, delayMillis);
    }

    /**
     * Clears every pending navigation and timeout message, so none can fire after navigation, an
     * ad click or destruction.
     */
    private void removeDelayedMessages() {
        handler.removeMessages(OPENCORPLIST);
        handler.removeMessages(OPENTARGET);
        handler.removeMessages(LOGIN_TIMEOUT);
    }

    final void openTargetAfterSplash() {
        // Example: 500 ms after start, delayMillis = 500 - 2000 = -1500, so OPENTARGET is
        // re-posted in 1500 ms; at 2500 ms, delayMillis = 500 and navigation happens now.
        long pastTime = System.currentTimeMillis() - mStartTime;
        long delayMillis = pastTime - adMinShowDura;
        if (delayMillis < 0) {
            sendDelayedMessage(OPENTARGET, Math.abs(delayMillis));
        } else {
            // Removes the pending messages before leaving, so a queued duplicate cannot open the
            // page a second time.
            removeDelayedMessages();
            ActivityNavigator.startTargetPage(this, targetUrl, targetTitle);
            finish();
        }
    }

    final void openFallbackAfterSplash(){
        long pastTime = System.currentTimeMillis() - mStartTime;
        long delayMillis = pastTime - adMinShowDura;
        if (delayMillis < 0) {
            sendDelayedMessage(OPENCORPLIST, Math.abs(delayMillis));
        } else {
            removeDelayedMessages();
            // Same timing rule as openTargetAfterSplash, but the destination is the corporate
            // list.
            ActivityNavigator.exitToCorpList(this, targetUrl);
            finish();
        }
    }

    /**
     * Message ids shared with StartActivityHandler; they must stay distinct.
     */
    private static final int OPENCORPLIST = 3;
    private static final int OPENTARGET = 4;
    private static final int LOGIN_TIMEOUT = 5;
    private static final int ADVIEW = 1;

    class LoginListener implements LoginCallback {

        @Override
        public void onFinish() {
            // A successful login resets the session through onSessionChanged(null), stores channel
            // 49 as the last login channel and then opens the target.
            DynamicPwdRequester.onSessionChanged(null);
            AppPreferences.setLastLoginChannel(StartActivity.this, 49);
            openTargetAfterSplash();
        }

        @Override
        public void onFail(Throwable e) {
            // Every failure other than a missing cached token lands here, including a null
            // throwable. Network errors still open the target page, while any other error falls
            // back to the corporate list with a toast.
            if (e == null || !(e instanceof CacheTokenLoginTask.CacheTokenMissingException)) {
                if (NetworkUtils.isNetworkException(e)) {
                    openTargetAfterSplash();
                } else {
                    openFallbackAfterSplash();
                    Toast.makeText(StartActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
                    Logger2.d("loginFailure ex:", e + "");
                }
            } else {
                // A missing cached token gets one password login. The stored password is read and
                // then cleared first, and an empty user name or password skips straight to the
                // fallback.
                if (!retryLogin) {
                    retryLogin = true;
                    String userName = AppPreferences.getUserName(StartActivity.this);
                    String password = AppPreferences.getPassword(StartActivity.this);
                    AppPreferences.clearPassword(StartActivity.this);
                    if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(userName)) {
                        mLoginManager.loginWithPassword(userName, password);
                        // Returns so the fallback waits for the retry's own callback; a second
                        // failure finds retryLogin already true and falls back.
                        return;
                    }
                }
                openFallbackAfterSplash();
            }
        }
    }

    class AdListener extends AdViewListener {
        @Override
        public void onReceiveAd(String s) {
            Logger2.d("StartActivity", "广告接收成功");
            if (mAdView != null) {
                mAdView.show();
            }
        }

        @Override
        public void onReceiveFailed(int i) {
            Logger2.d("StartActivity", "广告接收失败:" + i);
        }

        @Override
        public void onClickAd(int i, String s) {
            // Stops pending navigation while the ad page is open; the result comes back with
            // request code 111, which onActivityResult treats as "start login".
            removeDelayedMessages();

            Intent intent = new Intent();
            intent.setClass(StartActivity.this, WebViewYunYouActivity.class);
            intent.putExtra("loadUrl", UrlHelper.buildSessionUrl(s));
            startActivityForResult(intent, 111);
            Logger2.d("StartActivity", "广告点击成功");
        }

        @Override
        public void onClickAd() {

        }

        @Override
        public void onCloseAd() {
            // With the minimum show time at 0, delayMillis equals the elapsed time and is never
            // negative, so the login result navigates at once.
            adMinShowDura = 0;
            startLogin();
        }

        @Override
        public void onDisplayAd() {
            Logger2.d("StartActivity", "广告显示成功");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels any running login before finishing; returning true consumes every key, not
        // just back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLoginManager != null) {
                mLoginManager.cancelCurrentTask();
            }
            finish();
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // Records that the start page was shown before the base teardown runs.
        AppPreferences.markStartPageShowed(this);
        super.onDestroy();
        // Recycles any held bitmaps and drops the references.
        if (mBitmapDrawable != null && mBitmapDrawable.getBitmap() != null) {
            mBitmapDrawable.getBitmap().recycle();
            mBitmapDrawable = null;
        }
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        // Removes pending messages so the handler cannot navigate from a destroyed activity.
        removeDelayedMessages();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 100 is handled. Once both permissions are granted, the service starts,
        // any SDK whose ready flag is false is initialised, and the splash continues; otherwise it
        // shows a toast and finishes.
        if(requestCode == 100){
            boolean hasPmsnStorage = PermissionUtils.hasPermission(this,phonePermissions[0]);
            boolean hasPmsnPhone = PermissionUtils.hasPermission(this,phonePermissions[1]);
            if(hasPmsnStorage && hasPmsnPhone){
                startBackgroundService();
                if(!ApplicationEx.ctAuthReady){
                    ApplicationEx.initCtAuth();
                }
                if(!ApplicationEx.otherSdksReady){
                    ApplicationEx.initOtherSdks();
                }
                handleIntentTarget();
            }else{
                Toast.makeText(this,"请到设置中开启权限",Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
