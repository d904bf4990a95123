/*
 * Moves a set of album files from one album to another with a GET and returns nothing. The
 * constructor joins the file ids into a single semicolon-separated parameter and adds both album
 * ids. moveAlbumFiles sets the session header, sends, closes the unread reply and reports
 * cancellation.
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

public class MoveAlbumFilesRequest extends ApiRequest<Void> {

	@Override
	public Void execute(ApiSession restSession) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return moveAlbumFiles(restSession);
	}

	/**
	 * @param phFileIdList 被移动相册文件ID列表
	 * @param sourceAlbumId 源相册ID
	 * @param targetAlbumId 目标相册ID
	 */
	public MoveAlbumFilesRequest(List<String> phFileIdList, long sourceAlbumId, long targetAlbumId) {
		super("GET");
		
		// A null or empty list leaves phFileIdList out entirely instead of sending an empty value.
		if(phFileIdList != null && !phFileIdList.isEmpty()) {
			// Ids are joined with ";" and no trailing separator. ["7","8","9"] gives "7;8;9", and
			// a single ["7"] gives "7".
			String phFileIds = phFileIdList.get(0);
			for(int i = 1; i < phFileIdList.size(); i++) {
				phFileIds += ";" + phFileIdList.get(i);
			}
			this.setRequestParam("phFileIdList", phFileIds);
		}
		// Both album ids are always sent, even when the list was omitted.
		this.setRequestParam("sourceAlbumId", String.valueOf(sourceAlbumId));
		this.setRequestParam("targetAlbumId", String.valueOf(targetAlbumId));
	}

	/**
	 * 
	 * 移动相册文件
	 * 
	 * @param session 表示当前会话的Session对象
	 * @return 无返回值
	 * @throws CancellationException 请求被提前取消
	 */
	public Void moveAlbumFiles(ApiSession session)
			throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		setSessionHeader(session, "photo/moveAlbumFile.action");

		InputStream is = send("https://rest.storage.example/photo/moveAlbumFile.action");

		if(is != null) 
			is.close();

		// Thrown only after the stream is closed, so cancellation leaves nothing open.
		if(this.mbCancelled) {
			throw new CancellationException();
		}

		return null;
	}

}
