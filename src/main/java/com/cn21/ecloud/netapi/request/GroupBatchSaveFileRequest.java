/*
 * Saves a batch of group files into a destination folder and returns nothing. The constructor
 * builds the POST parameters. execute calls groupBatchSaveFile, which sets the session headers for
 * the v2group action, sends the request and closes whatever body returns without reading it.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/** 
 * 将群组文件批量保存至目标文件夹。
 */
public class GroupBatchSaveFileRequest extends ApiRequest<Void> {

	@Override
	public Void execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return groupBatchSaveFile(session);
	}
	
	/**
	 * @param fileIdList 文件id列表，以;连接后提交
	 * @param destParentFolderId 目标文件夹id
	 */
	public GroupBatchSaveFileRequest(List<String> fileIdList, String destParentFolderId){
		// Sent as POST. Ids are joined with ";", so ["a1","b2","c3"] gives "a1;b2;c3". A null list
		// or empty list leaves fileIdList out.
		super("POST");
		
		if(fileIdList != null && !fileIdList.isEmpty()){
			String finalIds = fileIdList.get(0);
			for(int i=1; i<fileIdList.size(); ++i){
				finalIds += ";" + fileIdList.get(i);
			}
			setRequestParam("fileIdList", finalIds);
		}
		// A null destParentFolderId leaves the parameter out altogether.
		if(destParentFolderId != null){
			setRequestParam("destParentFolderId", destParentFolderId);
		}
	}

	public Void groupBatchSaveFile(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "v2group/groupBatchSaveFile.action");
				
		InputStream response = send("http://service.example/v2group/groupBatchSaveFile.action");
		// The body is closed before the cancellation check, so a cancelled call does not keep the
		// stream open. Success is signalled only by returning null.
		if(response != null){
			response.close();
		}
		if (mbCancelled)
			throw new CancellationException();
		
		return null;
	}
}
