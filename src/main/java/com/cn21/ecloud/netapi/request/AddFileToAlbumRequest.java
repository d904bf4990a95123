/*
 * Asks the service to add one or more files to an album and returns nothing. The constructor fixes
 * the GET method and stores the joined file ids and the album id as request parameters. execute
 * delegates to addFileToAlbum, which attaches session headers, sends the call, discards any
 * response body and then reports cancellation.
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
 * 将文件添加到指定的相册中。
 */
public class AddFileToAlbumRequest extends ApiRequest<Void> {

	@Override
	public Void execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return addFileToAlbum(session);
	}

	/**
	 * @param fileIdList 文件id列表，以;连接后提交
	 * @param albumId 相册id
	 */
	public AddFileToAlbumRequest(List<String> fileIdList, long albumId){
		super("GET");
		
		// A null or empty list omits phFileIdList. The ids are joined with ";", so ["11","12"]
		// gives "11;12".
		if(fileIdList != null && !fileIdList.isEmpty()){
			String finalFileIds = fileIdList.get(0);
			for(int i=1; i<fileIdList.size(); ++i){
				finalFileIds += ";" + fileIdList.get(i);
			}
			setRequestParam("phFileIdList", finalFileIds);
		}
		// albumId is always sent as its decimal text, so 42 becomes "42".
		setRequestParam("albumId", String.valueOf(albumId));
	}
	
	public Void addFileToAlbum(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "photo/addFileToAlbum.action");
				
		InputStream response = send("http://service.example/photo/addFileToAlbum.action");
				
		// Only success matters here, so the body is closed unread. Closing comes before the
		// cancellation check, so the stream is released either way.
		if(response != null){
			response.close();
		}
		
		if (mbCancelled){
			throw new CancellationException();
		}
		return null;
	}
}
