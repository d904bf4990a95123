/*
 * Base for background tasks that obtain network service objects for the current session, keep them
 * in protected fields for subclasses, and tear them down when the task ends. Subclasses call an
 * ensure method from doInBackground before using a field. The plain ensure methods first check
 * cancellation, then session availability, and throw CancellationException or
 * ECloudResponseException with code 9. cancel() aborts each service that is set, so a request in
 * progress can return early. finish() returns pooled services to ServicePool or releases family
 * downloaders. The ensure methods, cancel's abort block and the release step all synchronize on
 * the task.
 */
package com.cn21.ecloud.utils;

import android.content.Context;

import com.cn21.common.task.ManagedTask;
import com.cn21.common.task.NetApi;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.contacts.api.service.ContactTask;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.DownloadService2;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.UploadService2;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.download.CloudApiImpl;
import com.cn21.ecloud.netapi.download.CorpDownloader;
import com.cn21.ecloud.netapi.download.CorpNetService;
import com.cn21.ecloud.netapi.download.CorpShareDownloader;
import com.cn21.ecloud.netapi.download.FamilyDownloader;
import com.cn21.ecloud.netapi.download.FamilyDownloader2;
import com.cn21.ecloud.netapi.download.HttpDownloader;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.sdk.corp.netapi.CorpService;
import com.cn21.sdk.corp.netapi.CorpServiceFactory;
import com.cn21.sdk.family.netapi.FamilyService;
import com.cn21.sdk.family.netapi.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.GatewayService;
import com.cn21.sdk.family.netapi.Session;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public abstract class BaseAsyncTask<Params, Progress, Result> extends ManagedTask<Params, Progress, Result> {
	/**
	 * Platform API used by subclasses; set by ensureEcloudService or by a space-specific wrapper,
	 * and its runtime type decides how releaseServices gives it back.
	 */
	protected PlatformService ecloudService;
	protected CorpService corpService;
	/**
	 * Released through ServicePool.releaseUploadService on finish, so whatever assigns it should
	 * take it from that pool.
	 */
	protected UploadService2 ecloudExtService;
	protected DownloadService2 downloadService;
	protected ContactTask contactsService;
	protected FamilyService mFamilyService;
	protected GatewayService gatewayService;

	public BaseAsyncTask(NetApi requestManager) {
		super(requestManager);
	}
	
	public BaseAsyncTask(BaseActivity baseActivity) {
		this(baseActivity.getRequestManager());
	}

	/**
	 * Without a request manager, the task is tracked by nobody.
	 */
	public BaseAsyncTask() {
		super();
	}

	/**
	 * Tracked by the activity's request manager when the context is one of ours.
	 */
	public BaseAsyncTask(Context context) {
		this(context instanceof BaseActivity ? ((BaseActivity) context).getRequestManager() : null);
	}

	/**
	 * Narrows the return type to this class so callers keep the subclass type; the two executor
	 * variants below do the same.
	 */
	@Override
	public BaseAsyncTask<Params, Progress, Result> execute(Params... params) {
		super.execute(params);
		return this;
	}

	@Override
	public BaseAsyncTask<Params, Progress, Result> executeOn(Executor executor, Params... params) {
		super.executeOn(executor, params);
		return this;
	}

	@Override
	public BaseAsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
		super.executeOnExecutor(executor, params);
		return this;
	}

	/**
	 * Cancellation is checked on every call, even when the service already exists, so a cancelled
	 * task stops at its next ensure call; otherwise an existing service is reused and a new one is
	 * pooled only once per task.
	 */
	protected synchronized void ensureEcloudService() throws CancellationException, ECloudResponseException {
		if (isCancelled()) {
			throw new CancellationException();
		}
		if (ecloudService == null) {
			ApiSession holderSession = SessionHolder.getInstance().getSession();
			if (holderSession == null || !holderSession.isAvailable()) {
				// Code 9 marks a missing or unavailable session; the family and corp variants use
				// the same code.
				throw new ECloudResponseException(9, "Session not available!");
			}
			ecloudService = ServicePool.getInstance().acquirePlatformService(holderSession);
		}
	}
	
	@Deprecated
	protected synchronized void ensureServiceByFlag(boolean isFamily) throws CancellationException, ECloudResponseException {
		if(isFamily){
			Session session = FamilyManager.getInstance().getSession();
			if(session != null && session.isAvailable()) {
				ecloudService = new FamilyDownloader2(session);
			}
		}
		else{
			ensureEcloudService();
		}
	}

	protected synchronized void ensureServiceFor(SpaceInfo space) throws CancellationException, ECloudResponseException {
		// A null or none space falls back to the holder-session platform service; personal, corp
		// and coshare spaces get their own wrappers. These wrapper branches do not check
		// cancellation and do not throw when the session is missing, and the corp branches only
		// require a non-null session.
		if(space != null 
				&& !space.isNoneSpace()){
			if(space.isPersonalSpace()){
				Session session = FamilyManager.getInstance().getSession();
				if(session != null && session.isAvailable()) {
					ecloudService = new FamilyDownloader2(session);
				}
			}
			else if(space.isCorpSpace()){
				com.cn21.sdk.corp.netapi.Session session = CorpManager.getInstance().getSession();
				if(session != null){
					ecloudService = new CorpNetService(session, space);
				}
			}
			else if(space.isCoshareSpace()){
				com.cn21.sdk.corp.netapi.Session session = CorpManager.getInstance().getSession();
				if(session != null){
					ecloudService = new CorpShareDownloader(session, space);
				}
			}
		}
		else{
			ensureEcloudService();
		}
	}
	
	protected synchronized void ensureGatewayService(String address) throws CancellationException, ECloudResponseException{
		if(isCancelled()){
			throw new CancellationException();
		}
		// Only the first call creates the service, so a later call with a different address keeps
		// the first gateway.
		if(gatewayService == null){
			gatewayService = FamilyServiceFactory.get().createGatewayService(address);
		}
	}
	
	protected synchronized void ensureFamilyService() throws CancellationException, ECloudResponseException{
		if(isCancelled()){
			throw new CancellationException();
		}
		Session s = FamilyManager.getInstance().getSession();
		if(s == null || !s.isAvailable()){
			throw new ECloudResponseException(9, "Family Session not available!");
		}
		// Unlike the platform and download variants, a new family service is built on every call,
		// replacing any earlier one.
		mFamilyService = FamilyServiceFactory.get().createFamilyService(s);
	}
	
	protected synchronized void ensureCorpService() throws CancellationException, ECloudResponseException{
		if(isCancelled()) {
			throw new CancellationException();
		}
		com.cn21.sdk.corp.netapi.Session s = CorpManager.getInstance().getSession();
		if(s == null || !s.isAvailable()){
			throw new ECloudResponseException(9, "Corp Session not available!");
		}
		corpService = CorpServiceFactory.get().createCorpService(s);
	}
	
	protected synchronized void ensureDownloadService() throws CancellationException, ECloudResponseException {
		if (isCancelled()) {
			throw new CancellationException();
		}
		// Same pattern as ensureEcloudService, but drawing from the download pool of ServicePool.
		if (downloadService == null) {
			ApiSession holderSession = SessionHolder.getInstance().getSession();
			if (holderSession == null || !holderSession.isAvailable()) {
				throw new ECloudResponseException(9, "Session not available!");
			}
			downloadService = ServicePool.getInstance().acquireDownloadService(holderSession);
		}
	}
	
	/**
	 * 根据空间类型创建downloadService
	 */	
	protected synchronized void ensureDownloadServiceFor(SpaceInfo space) throws CancellationException, ECloudResponseException{
		// Null or none space falls back to ensureDownloadService; corp and coshare both use
		// CorpDownloader, and a missing session leaves downloadService unchanged without throwing.
		if(space != null 
				&& !space.isNoneSpace()){
			if(space.isPersonalSpace()){
				Session session = FamilyManager.getInstance().getSession();
				if(session != null && session.isAvailable()) {
					downloadService = new FamilyDownloader(session);
				}
			}
			else if(space.isCorpSpace() || space.isCoshareSpace()){
				com.cn21.sdk.corp.netapi.Session session = CorpManager.getInstance().getSession();
				if(session != null){
					downloadService = new CorpDownloader(session, space);
				}
			}
		}
		else{
			ensureDownloadService();
		}
	}
	
	@Override
	protected void finish(Result result) {
		// Services are released only after the superclass has handled the result.
		super.finish(result);
		releaseServices();
	}
	
	@Override
	public void cancel() {
		super.cancel();
		// The superclass cancel runs first; the abort block then holds the task lock so it cannot
		// overlap an ensure method that is assigning a field.
		synchronized(this){
			if(ecloudService != null){
				ecloudService.abortService();
			}
			if(ecloudExtService != null){
				ecloudExtService.abortService();
			}
			if(downloadService != null){
				downloadService.abortService();
			}
			if(contactsService != null){
				contactsService.abortService();
			}
			if(mFamilyService != null){
				mFamilyService.abortService();
			}
			if(gatewayService != null){
				gatewayService.abortService();
			}
			if(corpService != null){
				corpService.abortService();
			}
		}
	}
	
	private void releaseServices(){
		synchronized(this){
			if(ecloudService != null){
				// Only a CloudApiImpl goes back to ServicePool; FamilyDownloader2 is released
				// directly, and other wrappers such as the corp ones are just dropped. Nulling
				// each field makes a second release do nothing.
				if(ecloudService instanceof CloudApiImpl) {
					ServicePool.getInstance().releasePlatformService(ecloudService);
				} else if(ecloudService instanceof FamilyDownloader2) {
					((FamilyDownloader2)ecloudService).release();
				}
				
				ecloudService = null;
			}
			
			if(ecloudExtService != null){
				ServicePool.getInstance().releaseUploadService(ecloudExtService);
				ecloudExtService = null;
			}
			
			if(downloadService != null){
				// Same split for downloads: HttpDownloader returns to the pool, FamilyDownloader
				// releases itself, CorpDownloader is simply dropped.
				if(downloadService instanceof HttpDownloader) {
					ServicePool.getInstance().releaseDownloadService(downloadService);
				} else if(downloadService instanceof FamilyDownloader) {
					((FamilyDownloader)downloadService).release();
				}
				
				downloadService = null;
			}
			
			if(contactsService != null){
				// Contacts service is cleared without any pool release.
				contactsService = null;
			}
		}
	}
	
	@Override
	protected Result doInBackground(Params... params) {
		// Default body returns null; subclasses override it with their work.
		return null;
	}
}
