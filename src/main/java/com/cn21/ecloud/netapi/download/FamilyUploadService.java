/*
 * Uploads a file to family storage through the family SDK's upload agent, which is built from the
 * session passed to the constructor. uploadFileDefault reads the current family id, hands the
 * upload and a wrapped listener to the agent, and converts both the returned bean and SDK errors
 * into this application's types. abortService stops the agent before the base client, and
 * setUrlRecorder attaches a FamilyHttpContext so the agent's URLs reach the recorder. release
 * hands the agent back to the SDK factory and drops it.
 */
package com.cn21.ecloud.netapi.download;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.UploadService2;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.http.HttpContext2;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.sdk.family.netapi.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.UploadService;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.impl.UploadServiceAgent;

import java.io.IOException;
import java.util.concurrent.CancellationException;

public final class FamilyUploadService 
	extends AbstractNetService< ConnectionConfig > 
	implements UploadService2 {
	
		private String serverUrl;
		private Session mSession;

	UploadService uploadService;

	/**
	 * Timeouts in milliseconds (15, 20 and 60 seconds) are applied to the client the base
	 * constructor already built.
	 */
	public FamilyUploadService(Session session) {
		this.mSession = session;
		this.serverUrl = SessionHolder.getInstance().getAccessToken();
		param = new ConnectionConfig();
		param.setDefaultConnTimeout( 15 * 1000 );
		param.setDefaultSendTimeout( 20 * 1000 );
		param.setDefaultRecvTimeout( 60 * 1000 );
		super.applyParams( param );
		
		this.uploadService = new UploadServiceAgent(this.mSession);
	}

	/**
	 * Safe to call twice; the second call finds the agent already null.
	 */
	public void release(){
		if(this.uploadService!=null){
			FamilyServiceFactory.get().releaseUploadService(uploadService);
			this.uploadService = null;
		}
	}
	
	@Override
	public void abortService() {
		if(this.uploadService!=null){
			uploadService.abortService();
		}
		super.abortService();
	}

	@Override
	public File uploadLogFile(long uploadFileId, java.io.File file,
			String md5,
			UploadListener listener) throws ECloudResponseException,
			IOException, CancellationException {
		return null;
	}

	@Override
	public File uploadFileDefault(long uploadFileId, java.io.File file, String md5, 
			UploadListener observer) 
					throws ECloudResponseException, IOException, CancellationException {
		File result = null;
		try {
			long familyId = FamilyManager.getInstance().getFamilyId();
			// The listener is wrapped so that its callbacks receive this service rather than the
			// SDK's.
			com.cn21.sdk.family.netapi.bean.File familyFile = uploadService.uploadFileToFamily(familyId, uploadFileId, file, md5, new UploadObserverAdapter(this, observer));
			result = FamilyBeanConverter.toFile(familyFile);
		} catch(FamilyResponseException ex) {
			// SDK errors become ECloudResponseException with a mapped error code.
			throw FamilyBeanConverter.toResponseException(ex);
		} catch (Exception e) {
			throw e;
		}
		return result;
	}

	@Override
	public File uploadFile(long uploadFileId, java.io.File file,
			String md5, long albumId, UploadListener observer)
			throws ECloudResponseException, IOException, CancellationException {
		return null;
	}
	
	/**
	 * Package-visible so FamilyHttpContext can read it; it hides the base class's private
	 * recorder, which execute still uses.
	 */
	HttpContext2 urlRecorder;
	@Override
	public void setUrlRecorder(HttpContext2 urlRecorder) {
		this.urlRecorder = urlRecorder;
		// The agent gets a FamilyHttpContext that forwards to this recorder, and null detaches it.
		// After release, only the field is stored.
		if(this.uploadService!=null){
			uploadService.setHttpContext(urlRecorder==null?null:new FamilyHttpContext(this));
		}
	}

	@Override
	public HttpContext2 getUrlRecorder() {
		return urlRecorder;
	}
}
