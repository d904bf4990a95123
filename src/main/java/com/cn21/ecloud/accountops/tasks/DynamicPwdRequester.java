/*
 * Drives login and SMS-code requests for the account screens. Each entry point gets a
 * LoginStrategy from RequestTaskFactory and runs it as a background task on a single-thread
 * executor, first cancelling the task it tracks, so only one login or code request is tracked at a
 * time. Login results come back through handleResult, which stores the session globally and
 * notifies the LoginCallback; SMS-code results go to a per-call ResultCallback instead. The daily
 * refresh and the user-action reports use a second single-thread executor, so they do not queue
 * behind login requests. onSessionChanged is a static hook that syncs the corporate session and
 * clears per-user caches when the account changes.
 */
package com.cn21.ecloud.accountops.tasks;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.analysis.bean.UserInfo;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.service.music.PlayRecordStore;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.sdk.corp.netapi.Session;

import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.simple.eventbus.EventBus;

/**
 * 动态密码请求的入口
 * 提供以下方式来请求
 * loginWithCachedToken(): 利用缓存token登录
 * loginAsGuest(): 访客登录
 * loginWithPassword(String, String): 以用户名和密码方式登录
 * requestDynamicSmsCode(String, ResultCallback): 建立一次性，已经指明的结果回调，直接请求验证码
 * loginWithDynamicPwd(String acount,String pwd): 以动态密码方式登录
 */
public class DynamicPwdRequester {

    /**
     * With one worker thread, login and SMS-code tasks run strictly in the order they are
     * submitted.
     */
    private static final Executor requestExecutor = Executors.newFixedThreadPool(1);
    private static final Executor refreshExecutor = Executors.newFixedThreadPool(1);
    
    /**
     * This is the strategy for the SMS-code request. DynamicPwdTask reads it and cancels it
     * through this field rather than holding its own copy, and each requestDynamicSmsCode call
     * replaces it.
     */
    LoginStrategy requestTask;
    private LoginCallback resultListener;
    /**
     * This holds the task most recently started by startTask or requestDynamicSmsCode;
     * cancelCurrentTask clears it.
     */
    private BaseAsyncTask<?, ?, ?> currentTask;
    
    public DynamicPwdRequester(LoginCallback resultListener) {
        this.resultListener = resultListener;
    }
    
    public void cancelCurrentTask(){
    	if(currentTask != null){
    	    currentTask.cancel();
    	}
    	currentTask = null;
    }
    
    public void loginWithCachedToken(){
    	LoginStrategy task = RequestTaskFactory.createTask(RequestTaskFactory.REQUEST_CACHE_TOKEN, null, null);
        startTask(task);
    }
    
    public void loginAsGuest(){
    	LoginStrategy task = RequestTaskFactory.createTask(RequestTaskFactory.REQUEST_GUEST, null, null);
        startTask(task);
    }
    
    public void loginWithPassword(String username, String pwd){
    	LoginStrategy task = RequestTaskFactory.createTask(RequestTaskFactory.REQUEST_USERNAME_PASSWORD, username, pwd);
        startTask(task);
    }
    
    /**
     * 与之前的方式有点区别，直接设置回调结果
     */
    public void requestDynamicSmsCode(String mobile, ResultCallback listener) {
    	this.requestTask = RequestTaskFactory.createTask(RequestTaskFactory.REQUEST_DYNAMIC_PWD, mobile, null);
        cancelCurrentTask();
    	// Unlike the login paths, the result goes to listener and not to resultListener, and
    	// handleResult is not involved.
    	currentTask = new DynamicPwdTask(this,listener).executeOnExecutor(requestExecutor, new Void[0]);
    }
    
    /**
     * 以动态密码方式登录
     * @param acount 用户账号
     */
    public void loginWithDynamicPwd(String acount, String pwd){
    	// This local shadows the field, so loginWithDynamicPwd leaves the strategy used by
    	// requestDynamicSmsCode untouched.
    	LoginStrategy requestTask = RequestTaskFactory.createTask(RequestTaskFactory.REQUEST_DYNAMIC_PWD, acount, null);
    	requestTask.setSmsPassword(pwd);
        startTask(requestTask);
    }
    
    private void startTask(LoginStrategy task){
        // A null strategy comes from an unknown type code in RequestTaskFactory; in that case
        // nothing is cancelled, nothing is started and no callback fires.
        if(task != null){
        	cancelCurrentTask();
            currentTask = new SessionFetchTask(this, task).executeOnExecutor(requestExecutor, new Void[0]);
        }
    }

    /**
     * Called when a SessionFetchTask finishes. A non-null session counts as success even if an
     * exception was recorded. With a null session, ex may itself be null, as when the strategy
     * reports no cached token and login is never attempted.
     */
    void handleResult(ApiSession apiSession, Exception ex) {
        if (apiSession != null) {
            SessionHolder.getInstance().setSession(apiSession);
            //请求整个根目录的用户操作日志
            CommonUtils.recordUserAction("requestFileList", null);
            if(resultListener != null){
                resultListener.onFinish();
            }
        } else {
            //失败回调
            if(resultListener != null)
                resultListener.onFail(ex);
        }
    }
    
    /**
     * when session changed, all caches must be cleaned.
     */
    public static final void onSessionChanged(String accountName){
    	ApiSession sess = SessionHolder.getInstance().getSession();
    	if(sess != null)
    	{
        	// Mirrors the app session into a corporate SDK session built from the same login name,
        	// key and secret.
        	Session corpSess = new Session(sess.getLoginName(), sess.getSessionKey(), sess.getSessionSecret());
        	CorpManager.getInstance().setSession(corpSess);
    	}
    	if(!AppPreferences.isFirstLogined(ApplicationEx.application)){
    		AppPreferences.markFirstLogined(ApplicationEx.application);
    	}
        // With no session the user name is empty, so any stored name other than an empty one
        // counts as a change. On a change, the catalog cache database is deleted, the play records
        // are cleared and a UserInfo event is posted.
        String userName = sess == null ? "" : CommonUtils.stripEmailDomain(sess.getLoginName());
        if(!userName.equals(AppPreferences.getUserName(ApplicationEx.application))){
        	//if session changed, all caches must be cleaned. 
        	
        	//clean _catalog_cache.db
            String dbPath = ApplicationEx.application.getDatabasePath("_catalog_cache.db").getAbsolutePath();
            FileUtil.deleteFile(dbPath);
            
            //clean play record.
            PlayRecordStore.getInstance().clearRecord(ApplicationEx.application);                    
            
            //发送一个session变更消息
            UserInfo userInfo = new UserInfo();
            EventBus.getDefault().post(userInfo);
        }
        
        // The credentials are saved after the comparison above, so the next call compares against
        // this session's user.
        AppPreferences.saveCredentials(ApplicationEx.application, userName, accountName);
    }
    
    /**
     * Every time when application starts, 
     * Check whether report already done today.
     * If not, DailyRefreshTask would be executed.
     */
    public void checkDailyRefresh(){
    	// Nothing is scheduled until ctAuthReady is set, and the task checks the date again itself
    	// when it runs.
    	if(ApplicationEx.ctAuthReady) {
	    	Date repDate = AppPreferences.getApplicationCreateReport(ApplicationEx.application);
	        if( !DateUtils.isSameDay(new Date(), repDate) ){
	        	new DailyRefreshTask(this).executeOnExecutor(refreshExecutor, new Void[0]);
	        }
    	}
    }
    
    final void reportUserAction(ApiSession sess){
    	new UserActionReportTask(this, sess).executeOnExecutor(refreshExecutor);
    }

    //------------------------------------------------------------------
    /**
     * 请求结果回调接口
     */
    public interface ResultCallback{
        /**
         * resultCode comes from the server result and stays -1 when the request threw, in which
         * case lastException is non-null.
         */
        void onResult(int resultCode, String msg, Exception lastException);
    }
    
    //------------------------------------------------------------------
    abstract class BaseRequestTask<Params, Progress, Result> extends BaseAsyncTask<Params, Progress, Result>{
        /**
         * This is the strategy the subclass runs; it may be null, and cancel allows for that.
         */
        protected LoginStrategy request;
        
        public BaseRequestTask(LoginStrategy request){
            this.request = request;
        }

        /**
         * Cancels the async task first and then asks the strategy to cancel its own request.
         */
        @Override
        public void cancel() {
            super.cancel();
            if(request != null){
                request.cancel();
            }
        }
    }

}
