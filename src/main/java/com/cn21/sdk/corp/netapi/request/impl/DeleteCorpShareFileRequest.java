/*
 * Moves files in a corporate shared directory to the recycle bin with one GET request. The
 * constructor collects the ids into a comma-joined parameter. send adds session headers, fires the
 * call, closes any returned stream without reading it, and returns null, so success is not checked
 * from the body.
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
 * 企业共享目录删除文件
 */
public class DeleteCorpShareFileRequest extends RestfulRequest<Void> {

	private static final String REQUEST_URI = "https://api.corpsvc.example/api/putShareFile2Recycle.action";
	private static final String ACTION_NAME = "api/putShareFile2Recycle.action";
	
	public DeleteCorpShareFileRequest(long corpId, long coshareId, List<Long> fileIdList) {
		super("GET");
		setRequestParam("corpId", String.valueOf(corpId));
		setRequestParam("coshareId", String.valueOf(coshareId));
		// A null or empty list omits fileIdList. Ids join in order, with [3, 7, 7] giving "3,7,7".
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
		// The stream is closed before the cancel check, so a cancelled call still releases it; a
		// null stream is accepted without error.
		InputStream in = send(REQUEST_URI);
		if(in !=null)
			in.close();
		if (mbCancelled)
			throw new CancellationException();
		
		return null;
	}
}
