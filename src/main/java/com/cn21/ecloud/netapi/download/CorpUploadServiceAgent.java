/*
 * Uploads files to a corporate or coshare space through the corporate SDK's upload service and
 * exposes it as an UploadService2. The constructor sets connection timeouts and creates the SDK
 * service from the session. uploadFileDefault takes the space type and coshare id from the
 * SpaceInfo, wraps the listener in a CorpUploadObserver and converts the SDK result and response
 * errors with BeanConverter. setUrlRecorder keeps the recorder locally and hands the SDK a proxy,
 * and abortService stops the SDK service before the inherited one.
 */
package com.cn21.ecloud.netapi.download;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.UploadService2;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.http.HttpContext2;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.sdk.corp.netapi.CorpServiceFactory;
import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.UploadService;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;

import java.io.IOException;
import java.util.concurrent.CancellationException;

public class CorpUploadServiceAgent extends AbstractNetService<ConnectionConfig> implements UploadService2 {

	private UploadService uploadService;
	private SpaceInfo corpInfo;
	/**
	 * Package-visible and returned as is by getUrlRecorder.
	 */
	HttpContext2 urlRecorder;
	
	public CorpUploadServiceAgent(Session session, SpaceInfo corpInfo) {
		this.corpInfo = corpInfo;
		
		// Timeouts are in milliseconds: 15 s to connect, 20 s to send and 60 s to receive.
		param = new ConnectionConfig();
		param.setDefaultConnTimeout(15 * 1000);
		param.setDefaultSendTimeout(20 * 1000);
		param.setDefaultRecvTimeout(60 * 1000);
		applyParams(param);
		
		uploadService = CorpServiceFactory.get().createUploadService(session);
	}
	
	@Override
	public void abortService()
	{
		if(uploadService != null)
		{
			// The SDK upload is aborted first, so a transfer in progress stops before the
			// inherited abort runs.
			uploadService.abortService();
		}
		super.abortService();
	}
	
	@Override
	public File uploadFileDefault(long uploadFileId, java.io.File src,
			String md5, UploadListener listener)
			throws ECloudResponseException, IOException, CancellationException {
		
		try
		{
			// A coshare space uses type 2 with its coshareId, and any other space uses type 1 with
			// a null coshareId.
			int spaceType = corpInfo.isCoshareSpace() ? 2 : 1;
			Long coshareId = corpInfo.isCoshareSpace() ? corpInfo.coshareId : null;
			return BeanConverter.toFile(uploadService.uploadFile(corpInfo.corpId, 
					spaceType, coshareId,  
					uploadFileId, src, md5, null, new CorpUploadObserver(this, listener)));
		}
		catch(CorpResponseException e)
		{
			// SDK response errors are rethrown as the ECloudResponseException that this method
			// declares.
			throw BeanConverter.toResponseException(e);
		}
		catch(Exception e)
		{
			// Other exceptions pass through unchanged, and Java's precise rethrow keeps the
			// declared IOException and CancellationException signature valid.
			throw e;
		}
	}

	@Override
	public File uploadLogFile(long uploadFileId, java.io.File src,
			String md5, UploadListener listener)
			throws ECloudResponseException, IOException, CancellationException {
		return null;
	}

	@Override
	public File uploadFile(long uploadFileId, java.io.File src,
			String md5, long albumId, UploadListener listener)
			throws ECloudResponseException, IOException, CancellationException {
		return null;
	}

	@Override
	public void setUrlRecorder(HttpContext2 urlRecorder) {
		// The context is kept for getUrlRecorder. The SDK gets a proxy bound to this agent, and null
		// clears it.
		this.urlRecorder = urlRecorder;
		if(uploadService != null)
		{
			uploadService.setHttpContext(urlRecorder == null ? null : new ProxyHttpContext(this));
		}
	}
	
	@Override
	public HttpContext2 getUrlRecorder()
	{
		return this.urlRecorder;
	}
}
