/*
 * Hands out service agents through one shared instance obtained from get(). Each create call
 * builds a new agent, and only the family, download and upload agents are given the Session. The
 * release methods stop download and upload agents through abortService.
 */
package com.cn21.sdk.family.netapi;

import com.cn21.sdk.family.netapi.impl.DownloadServiceAgent;
import com.cn21.sdk.family.netapi.impl.FamilyServiceAgent;
import com.cn21.sdk.family.netapi.impl.FrontendServiceAgent;
import com.cn21.sdk.family.netapi.impl.GatewayServiceAgent;
import com.cn21.sdk.family.netapi.impl.UploadServiceAgent;

/**
 * 家庭云各服务的创建与释放.
 */
public final class FamilyServiceFactory {

	/**
	 * Created when the class loads; the private constructor keeps this the only instance.
	 */
	private static final FamilyServiceFactory INSTANCE = new FamilyServiceFactory();

	private FamilyServiceFactory() {
	}

	public static FamilyServiceFactory get() {
		return INSTANCE;
	}

	public FamilyService createFamilyService(Session session) {
		return new FamilyServiceAgent(session);
	}

	public FrontendService createFrontService() {
		return new FrontendServiceAgent();
	}

	/**
	 * @param address 网关地址，仅查找设备时可为 null
	 */
	public GatewayService createGatewayService(String address) {
		return new GatewayServiceAgent(address);
	}

	public DownloadService createDownloadService(Session session) {
		return new DownloadServiceAgent(session);
	}

	public UploadService createUploadService(Session session) {
		return new UploadServiceAgent(session);
	}

	/**
	 * Null is ignored, so releasing a service that was never created does nothing.
	 */
	public void releaseDownloadService(DownloadService service) {
		if (service != null) {
			service.abortService();
		}
	}

	public void releaseUploadService(UploadService service) {
		if (service != null) {
			service.abortService();
		}
	}
}
