package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * Description: 私有：删除文件<br/>
 */
public final class DeleteFile extends ApiRequest<Void> {

	/**
	 * 删除文件(POST)<br>
	 */
	@Override
	public Void execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return deleteFile(session);
	}
	
	/**
	 * @param fileId       要删除的文件的id
	 */
	public DeleteFile(long fileId) {
		// fileId is a primitive long, so it is always sent as its decimal string. There is no null
		// case.
		super("POST");
		
		//参数
		setRequestParam("fileId", String.valueOf(fileId));
	}
	
	/**
	 * 删除文件(POST)<br>
	 * @param session 登录后的会话
	 * @return
	 * @throws ECloudResponseException        错误响应
	 * @throws ClientProtocolException        Http请求错误
	 * @throws IOException                    I/O错误
	 * @throws CancellationException          任务取消
	 * @throws IllegalArgumentException       无session
	 */
	public Void deleteFile(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		//头
		setSessionHeader(session, "deleteFile.action");
		
		//映射
		String url = "https://netdisk.example/deleteFile.action";
		// Nothing is read from the reply. The call counts as done once send returns and
		// mbCancelled is still false.
		InputStream in = send(url);
		if(in != null)
			in.close();
		if(mbCancelled)
			throw new CancellationException();
		
		// The Void result is always null. Failure reaches the caller only as an exception.
		return null;
	}
}
