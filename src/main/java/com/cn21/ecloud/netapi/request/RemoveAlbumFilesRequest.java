/*
 * Removes a set of files from an album with a GET and returns nothing. The constructor joins the
 * file ids with semicolons into one parameter and adds the album id. removeAlbumFiles sets the
 * session header, sends, closes the unread reply and reports cancellation.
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

public class RemoveAlbumFilesRequest extends ApiRequest<Void> {

	@Override
	public Void execute(ApiSession restSession) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return removeAlbumFiles(restSession);
	}

	/**
	 * @param phFileIdList 被删除相册文件ID列表
	 * @param albumId 相册ID
	 */
	public RemoveAlbumFilesRequest(List<String> phFileIdList, long albumId) {
		super("GET");
		
		// A null or empty list omits phFileIdList entirely, and albumId is still sent.
		if(phFileIdList != null && !phFileIdList.isEmpty()) {
			// The first id seeds the string and each later id is prefixed with ";". ["5","6"]
			// gives "5;6", and ["5"] gives "5".
			String phFileIds = phFileIdList.get(0);
			for(int i = 1; i < phFileIdList.size(); i++) {
				phFileIds += ";" + phFileIdList.get(i);
			}
			this.setRequestParam("phFileIdList", phFileIds);
		}
		this.setRequestParam("albumId", String.valueOf(albumId));
	}

	/**
	 * 
	 * 删除相册文件
	 * 
	 * @param session 表示当前会话的Session对象
	 * @return 无返回值
	 * @throws CancellationException 请求被提前取消
	 */
	public Void removeAlbumFiles(ApiSession session)
			throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		setSessionHeader(session, "photo/removeAlbumFile.action");

		InputStream is = send("https://rest.storage.example/photo/removeAlbumFile.action");

		if(is != null) 
			is.close();

		// Checked after close, so the stream is released before any CancellationException.
		if(this.mbCancelled) {
			throw new CancellationException();
		}

		return null;
	}

}
