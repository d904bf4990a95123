/*
 * Hands out service objects. Account services and corp platform services are built new on each
 * call. Personal platform, upload and download services come from an ObjectPool for each type. An
 * object taken with an acquire method is reused only after it is passed back through the matching
 * release method. A reused object is rebound to the new session by attachSession, while a new one
 * receives the session in its constructor.
 */
package com.cn21.ecloud.netapi;

import com.cn21.base.log.Logger2;
import com.cn21.pool.ObjectPool;
import com.cn21.ecloud.netapi.download.BeanConverter;
import com.cn21.ecloud.netapi.download.CloudApiImpl;
import com.cn21.ecloud.netapi.download.HttpDownloader;
import com.cn21.ecloud.netapi.download.CorpNetService;
import com.cn21.ecloud.netapi.download.UploadServiceAgent2;
import com.cn21.ecloud.netapi.download.AccountServiceImpl;
import com.cn21.ecloud.netapi.download.AccountServiceAgent;
import com.cn21.ecloud.netapi.download.PlatformServiceAgent;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.sdk.corp.netapi.Session;

public final class ServicePool {
	
	/**
	 * A single instance is created when the class is loaded and is shared by every getInstance
	 * caller.
	 */
	private static final ServicePool instance = new ServicePool();
	
	/**
	 * Each pool is built with the argument 1.
	 */
	private ObjectPool<AccountService> accountPool = new ObjectPool<AccountService>(1);
	private ObjectPool<PlatformService> platformPool = new ObjectPool<PlatformService>(1);
	private ObjectPool<UploadService2> uploadPool = new ObjectPool<UploadService2>(1);
	private ObjectPool<DownloadService2> downloadPool =new ObjectPool<DownloadService2>(1);
	
	public final static ServicePool getInstance() {
		return instance;
	}
	
	/**
	 * Builds a new AccountServiceImpl on every call.
	 */
	public final AccountService createBasicService() {
		return new AccountServiceImpl();
	}
	
	/**
	 * The useAgent flag only selects which account class is built. Neither path draws from a pool.
	 */
	public final AccountService getAccountService(boolean useAgent) {
		return useAgent ? new AccountServiceAgent() : createBasicService();
	}
	
	public final PlatformService getPlatformService(boolean corp, ApiSession session) {
		PlatformService service;
		if (corp) {
			// The corp branch converts the ApiSession and wraps a new CorpNetService, so it never
			// touches platformPool.
			Session corpSession = BeanConverter.toSession(session);
			// space type 2: corp space
			SpaceInfo spaceInfo = new SpaceInfo(2, CorpManager.getInstance().getCorpId());
			CorpNetService corpNetService = new CorpNetService(corpSession, spaceInfo);
			service = new PlatformServiceAgent(session, corpNetService);
		} else {
			// The personal branch goes through the pool.
			service = acquirePlatformService(session);
		}
		return service;
	}
	
	public final PlatformService acquirePlatformService(ApiSession session) {
		// The cast requires every object released into platformPool to be a PlatformServiceAgent;
		// any other PlatformService makes a later acquire throw ClassCastException.
		PlatformServiceAgent service = (PlatformServiceAgent) platformPool.acquire();
		// A null from acquire leads to a new agent backed by a new CloudApiImpl for this session.
		if (service == null) {
			CloudApiImpl cloudApi = new CloudApiImpl(session);
			service = new PlatformServiceAgent(session, cloudApi);
			Logger2.d(getClass().getSimpleName(), "Create new PlatformService:" + service.toString());
		} else {
			Logger2.d(getClass().getSimpleName(), "Reuse PlatformService:" + service.toString());
			// Without this call, a reused agent would keep the session of its previous user.
			service.attachSession(session);
		}
		return service;
	}
	
	public final void releasePlatformService(PlatformService service) {
		// toString is called before release, so passing null throws NullPointerException.
		Logger2.d(getClass().getSimpleName(), "Release PlatformService:" + service.toString());
		platformPool.release(service);
	}

	public final UploadService2 acquireUploadService(ApiSession session) {
		// The same cast rule applies: anything released here must be an UploadServiceAgent2.
		UploadServiceAgent2 service = (UploadServiceAgent2) uploadPool.acquire();
		if (service == null) {
			service = new UploadServiceAgent2(session);
			Logger2.d(getClass().getSimpleName(), "Create new UploadService:" + service.toString());
		} else {
			Logger2.d(getClass().getSimpleName(), "Reuse UploadService:" + service.toString());
			service.attachSession(session);
		}
		return service;
	}
	
	
	public final void releaseUploadService(UploadService2 service) {
		Logger2.d(getClass().getSimpleName(), "Release UploadService:" + service.toString());
		uploadPool.release(service);
	}
	
	public final DownloadService2 acquireDownloadService(ApiSession session) {
		// Anything released into downloadPool must be an HttpDownloader, or this cast fails.
		HttpDownloader service = (HttpDownloader) downloadPool.acquire();
		if (service == null) {
			service = new HttpDownloader(session);
			Logger2.d(getClass().getSimpleName(), "Create new DownloadService:" + service.toString());
		} else {
			Logger2.d(getClass().getSimpleName(), "Reuse DownloadService:" + service.toString());
			service.attachSession(session);
		}
		return service;
	}
	
	public final void releaseDownloadService(DownloadService2 service) {
		Logger2.d(getClass().getSimpleName(), "Release DownloadService:" + service.toString());
		downloadPool.release(service);
	}

}
