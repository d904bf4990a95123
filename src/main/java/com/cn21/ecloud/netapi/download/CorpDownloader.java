/*
 * Adapts the corporate SDK download service to DownloadService2. The constructor applies connect,
 * send and receive timeouts of 15, 20 and 30 seconds, then creates the SDK service from the
 * session. Each download call gets its own CorpDownloadObserver, which copies the reported total
 * into contentLength and relays events to the listener. setUrlRecorder installs a CorpHttpContext
 * adapter that reads requestContext on every URL update.
 */
package com.cn21.ecloud.netapi.download;

import com.cn21.ecloud.netapi.DownloadService2;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.http.HttpContext2;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.corp.netapi.CorpServiceFactory;
import com.cn21.sdk.corp.netapi.DownloadService;
import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

public class CorpDownloader extends AbstractNetService<ConnectionConfig> implements DownloadService2{
	private DownloadService downloadService;
	private SpaceInfo corpInfo;
	/**
	 * Package-visible so CorpDownloadObserver can write it. It stays 0 until the first progress
	 * event arrives.
	 */
	long contentLength;
	HttpContext2 requestContext;
	
	public CorpDownloader(Session session, SpaceInfo corpInfo) {
		this.corpInfo = corpInfo;
		
		this.param = new ConnectionConfig();
		this.param.setDefaultConnTimeout(15000);
		this.param.setDefaultSendTimeout(20000);
		this.param.setDefaultRecvTimeout(30000);
		applyParams(this.param);
		
		downloadService = CorpServiceFactory.get().createDownloadService(session);
	}

	@Override
	public void abortService() {
		if(downloadService != null) {
			downloadService.abortService();
		}
		// The SDK transfer is aborted before the base class's own abort handling runs.
		super.abortService();
	}
	
	@Override
	public long download(String url, long offset, long length, OutputStream os,
			DownloadListener2 listener) throws ECloudResponseException,
			IOException, CancellationException {
		try {
			return downloadService.download(url, offset, length, os, new CorpDownloadObserver(this, listener));
		}catch(CorpResponseException e) {
			// SDK response errors become ECloudResponseException. Any other exception propagates
			// unchanged.
			throw BeanConverter.toResponseException(e);
		}catch(Exception e) {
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
		if(downloadService != null) {
			// Null clears the SDK's context. Otherwise a fresh adapter is set on each call.
			downloadService.setHttpContext(urlRecorder == null ? null : new CorpHttpContext(this));
		}
	}
	
	@Override
	public HttpContext2 getUrlRecorder() {
		return requestContext;
	}

}
