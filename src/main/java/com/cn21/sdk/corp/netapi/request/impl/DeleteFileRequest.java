/*
 * Removes corporate files by id through a GET request that carries the corporation id and a
 * comma-joined id list. send attaches session headers, makes the call and discards the reply
 * unread, returning null. No error code in the response body is examined.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * 删除文件
 */
public class DeleteFileRequest extends RestfulRequest<Void> {

	private static final String REQUEST_URI = "https://api.corpsvc.example/api/removeCompanyFile.action";
	private static final String ACTION_NAME = "api/removeCompanyFile.action";
	
	public DeleteFileRequest(long corpId, List<Long> fileIdList) {
		super("GET");
		setRequestParam("corpId", String.valueOf(corpId));
		// Without a list or with an empty one, no fileIdList parameter is sent; [12, 5] becomes
		// "12,5", with duplicates kept.
		if(fileIdList!=null && !fileIdList.isEmpty()){
			String fileIds = String.valueOf(fileIdList.get(0));
			for(int i = 1;i < fileIdList.size(); i++){
				fileIds += ","+String.valueOf(fileIdList.get(i));
			}
			setRequestParam("fileIdList", fileIds);
		}
	}
	
	@Override
	public Void send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		// Closing comes before the cancel check, so the stream is released either way; with no
		// stream, nothing is closed and null is still returned unless cancelled.
		InputStream in = send(REQUEST_URI);
		if(in !=null)
			in.close();
		if (mbCancelled)
			throw new CancellationException();
		
		return null;
	}

}
