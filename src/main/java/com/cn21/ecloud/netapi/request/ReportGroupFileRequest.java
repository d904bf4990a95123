/*
 * Reports an operation on a file or folder in a group space with a POST and returns nothing. The
 * constructor stores the space id, file id and operation type as strings. reportGroupFile sets the
 * session header, sends, closes the reply unread and then checks cancellation.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class ReportGroupFileRequest extends ApiRequest<Void> {

	@Override
	public Void execute(ApiSession restSession) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return reportGroupFile(restSession);
	}

	/**
	 * @param groupSpaceId 空间ID
	 * @param fileId 文件或文件夹Id
	 * @param opType 操作类型
	 *
	 */
	public ReportGroupFileRequest(long groupSpaceId,long fileId,long opType) {
		super("POST");
		
		this.setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));
		this.setRequestParam("fileId", String.valueOf(fileId));
		// opType is sent as its decimal string, so 2 becomes "2", and no range is checked here.
		this.setRequestParam("opType", String.valueOf(opType));
		
	}

	/**
	 * <b>群空间文件操作资源上报</b>
	 * 
	 * @param session 表示当前会话的Session对象
	 * @return 无返回值
	 * @throws CancellationException 请求被提前取消
	 */
	public Void reportGroupFile(ApiSession session)throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException  {
		setSessionHeader(session, "v2group/rptOpGroupFile.action");
		InputStream in = send("https://rest.storage.example/v2group/rptOpGroupFile.action");
		// The reply is closed without being read, so no error code in the body reaches the caller.
		if (in != null) {
			in.close();
		}
		
		// Thrown only after the stream is closed, so cancellation leaves nothing open.
		if(this.mbCancelled) {
			throw new CancellationException();
		}
		
		return null;
	}
}
