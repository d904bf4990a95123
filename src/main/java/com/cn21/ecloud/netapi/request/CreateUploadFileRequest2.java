/*
 * Sends a POST asking the storage service to create an upload record for a local file, then parses
 * the XML reply into an UploadFile. The constructors only fill request parameters.
 * createUploadFile, also reached through execute, sets the session header for the action and sends
 * the request. It then checks for cancellation and an empty body, and turns a parser-reported
 * error into an ECloudResponseException.
 */
package com.cn21.ecloud.netapi.request;

import android.text.TextUtils;

import com.cn21.ecloud.analysis.UploadFileParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.UploadFile;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.network.RequestSigner;
import com.cn21.ecloud.netapi.base.ApiRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class CreateUploadFileRequest2 extends ApiRequest<UploadFile> {

	/**
	 * parentFolderId, fileName, size, md5, lastWrite and localPath are always set. baseFileId,
	 * opertype and resumePolicy are set only when non-null, and flag only when non-empty. A null
	 * md5 or localPath becomes the text "null" through String.valueOf.
	 */
	public CreateUploadFileRequest2(long parentFolderId, Long baseFileId, String fileName, long size, String md5,
									long lastWrite, String localPath, Long opertype, String flag, Long resumePolicy)
	{
		super("POST");
		setRequestParam("parentFolderId", String.valueOf(parentFolderId));
		if(baseFileId!=null)
			setRequestParam("baseFileId", String.valueOf(baseFileId));
		setRequestParam("fileName", fileName);
		setRequestParam("size", String.valueOf(size));
		setRequestParam("md5", String.valueOf(md5));
		// lastWrite is passed through RequestSigner.formatDateTime instead of being sent as a raw
		// number.
		setRequestParam("lastWrite", RequestSigner.formatDateTime(lastWrite));
		setRequestParam("localPath", String.valueOf(localPath));
		if(opertype!=null)
			setRequestParam("opertype", String.valueOf(opertype));
		if (!TextUtils.isEmpty(flag))
		{
			setRequestParam("flag", flag);
		}
		if(resumePolicy != null)
			setRequestParam("resumePolicy", String.valueOf(resumePolicy));
	}
	
	public CreateUploadFileRequest2(long parentFolderId, Long baseFileId, String fileName, long size, String md5,
									long lastWrite, String localPath, Long opertype, String flag, Long resumePolicy, boolean isLog)
	{
		this(parentFolderId, baseFileId, fileName, size, md5, lastWrite, localPath, opertype, flag, resumePolicy);
		// isLog=true adds the parameter isLog=1; false leaves it out entirely.
		if(isLog)
			this.setRequestParam("isLog", String.valueOf(1));
	}
	
	public UploadFile createUploadFile(ApiSession session) 
	throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException	
	{
		this.setSessionHeader(session, "createUploadFile.action");
		
		InputStream in = send("http://api.storage.example/createUploadFile.action");
		// Cancellation is checked right after send returns, so it takes priority over any response
		// body.
		if( mbCancelled )
		{
			throw new CancellationException();
		}
		
		if( in == null )
			throw new ECloudResponseException("No response content!");
		
		UploadFileParser xmlParser = new UploadFileParser();
	    XmlParser.parser(xmlParser, in);
	    in.close();
	    
		// A failed parse result carries the server's error code and message into the thrown
		// exception.
		if( !xmlParser.succeeded() )
			throw new ECloudResponseException(xmlParser.error._code, xmlParser.error._message);
		
	    return xmlParser.uploadFile;
	}

	@Override
	public UploadFile execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return createUploadFile(session);
	}
}
