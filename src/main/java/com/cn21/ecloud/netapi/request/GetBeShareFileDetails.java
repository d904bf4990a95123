/*
 * Fetches the details of a share received from another user, without its child files, via GET.
 * shareId becomes a string parameter, session headers target getBeShareFileDetails.action, and the
 * XML reply is parsed by a BeSharedFileHandler. Its beSharedFile is returned on success; a failed
 * reply turns into an ECloudResponseException with the handler's code and message.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.BeSharedFileHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.BeSharedFile;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 她人分享：查看分享详情（无子文件)<br/>
 */
public class GetBeShareFileDetails extends ApiRequest<BeSharedFile> {

	/**
	 * 查看分享详情（无子文件)(GET)<br>
	 */
	@Override
	public BeSharedFile execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getBeShareFileDetails(session);
	}
	
	/**
	 * @param shareId 分享的id
	 */
	public GetBeShareFileDetails(long shareId) {
		// shareId is a primitive long here, so the parameter is always present; for example 42 is
		// sent as "42".
		super("GET");
		
		//参数
		setRequestParam("shareId", String.valueOf(shareId));
	}
	
	/**
	 * 查看分享详情（无子文件)(GET)<br>
	 * @param session 登录后的会话
	 * @return
	 * 
	 * @throws ECloudResponseException        错误响应
	 * @throws ClientProtocolException 请求错误
	 * @throws IOException             I/O错误
	 * @throws CancellationException   任务取消
	 * @throws IllegalArgumentException 不是合法的URL或无session
	 */
	public BeSharedFile getBeShareFileDetails(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		//头
		setSessionHeader(session, "getBeShareFileDetails.action");
		
		//映射
		String url = "https://netdisk.example/getBeShareFileDetails.action";
		InputStream is = send(url);
		// The order is cancel flag first, then a null body, then parsing, so no parse runs on a
		// cancelled or empty response.
		if(mbCancelled)
			throw new CancellationException();
		if(is == null)
			throw new ECloudResponseException("No response content!");
		
		BeSharedFileHandler beSharedFileHandler = new BeSharedFileHandler();
		XmlParser.parser(beSharedFileHandler, is);
		// The stream is closed right after parsing and before the success check, so the error
		// branch does not need to release it.
		is.close();
		if(!beSharedFileHandler.succeeded())
			throw new ECloudResponseException(beSharedFileHandler.error._code, beSharedFileHandler.error._message);
		
		return beSharedFileHandler.beSharedFile;
	}
}
