/*
 * Adapts the family SDK download service to DownloadService2. The constructor applies 15, 20 and
 * 30 second connect, send and receive timeouts, then obtains a service from FamilyServiceFactory.
 * download runs downloadFamilyFile with a FamilyDownloadObserver relaying events and converts SDK
 * response errors through FamilyBeanConverter. release hands the service back to the factory, so
 * it belongs after the last download, because download uses the field without a null check.
 */
package com.cn21.ecloud.netapi.download;

import com.cn21.ecloud.netapi.DownloadService2;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.http.HttpContext2;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.family.netapi.DownloadService;
import com.cn21.sdk.family.netapi.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

public final class FamilyDownloader extends AbstractNetService<ConnectionConfig> implements DownloadService2{
	private long contentLength;
	private Session mSession;
	DownloadService downloadService;
	/**
	 * FamilyHttpContext2 reads this on each URL update, so the value current at that moment
	 * receives the forwarded URL.
	 */
	HttpContext2 requestContext;
	
	public FamilyDownloader(Session session){
		mSession = session;
		this.param = new ConnectionConfig();
		this.param.setDefaultConnTimeout(15000);
		this.param.setDefaultSendTimeout(20000);
		this.param.setDefaultRecvTimeout(30000);
		applyParams(this.param);
		downloadService = FamilyServiceFactory.get().createDownloadService(session);
	}

	/**
	 * Returns the service to the factory and drops it. After this, abortService and setUrlRecorder
	 * skip the service.
	 */
	public void release() {
		if(downloadService != null){
			FamilyServiceFactory.get().releaseDownloadService(downloadService);
			downloadService = null;
		}
	}
	
	@Override
	public void abortService() {
		if(downloadService != null) {
			// The SDK transfer is aborted before the base class's abort handling runs.
			downloadService.abortService();
		}
		super.abortService();
	}
	
	@Override
	public long download(String url, long offset, long length,
			OutputStream os, DownloadListener2 listener)
			throws ECloudResponseException, IOException, CancellationException {
		try{
			return downloadService.downloadFamilyFile(url, offset, length, os, new FamilyDownloadObserver(this, listener));
		}catch(FamilyResponseException e){
			// Reason codes are translated by FamilyBeanConverter's table. Other exceptions
			// propagate unchanged.
			throw FamilyBeanConverter.toResponseException(e);
		}catch(Exception e){
			throw e;
		}
	}

	@Override
	public long getContentLength() {
		return contentLength;
	}
	
	@Override
	public void setUrlRecorder(HttpContext2 urlRecorder){
		this.requestContext = urlRecorder;
		// The SDK gets an adapter that forwards URL updates to requestContext. Passing null clears it.
		if(downloadService != null) {
			downloadService.setHttpContext(urlRecorder == null ? null : new FamilyHttpContext2(this));
		}
	}
	
	@Override
	public HttpContext2 getUrlRecorder() {
		return requestContext;
	}

}
