/*
 * Moves a batch of files by id into a destination folder with one POST. The constructor sets
 * fileIdList, an optional destFolderName and the destination parent folder id; execute sends them
 * and closes the response without reading it.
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

public class BatchMoveFile extends ApiRequest<Void> {

	public BatchMoveFile(List<String> fileIds, String destFolderName, long destParentFolderId){
		super("POST");
		// A null or empty list leaves fileIdList out.
		if(fileIds!=null && !fileIds.isEmpty()){
			String fileIdList = fileIds.get(0);
			for(int i=1; i< fileIds.size(); i++){
				fileIdList = fileIdList +";"+fileIds.get(i);
			}
			setRequestParam("fileIdList", fileIdList);
		}
		// destFolderName is sent only when it is non-null, while destParentFolderId is always sent
		// as its decimal string.
		if(destFolderName!=null){
			setRequestParam("destFolderName", destFolderName);
		}
		setRequestParam("destParentFolderId",String.valueOf(destParentFolderId));
	}
	
	@Override
	public Void execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "batchMoveFile.action");
		InputStream response = send("https://api.files-service.example/batchMoveFile.action");
		if(response != null)
		{
			response.close();
		}
		// Cancellation surfaces only after send returns, and it appears as a CancellationException
		// rather than a null result.
		if (mbCancelled) {
			throw new CancellationException();
		}
		return null;
	}

}
