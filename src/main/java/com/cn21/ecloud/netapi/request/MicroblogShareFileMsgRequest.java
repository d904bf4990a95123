/*
 * Fetches the share message text for one file and returns it as a String. The constructor sends
 * fileId as a GET parameter. execute calls getMicroblogShareFileMsg, which sets session headers,
 * sends the request and parses the XML reply with ShareFileMsgHandler. It returns the handler's
 * shareFileMsg, or throws ECloudResponseException with the server's error code and message.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.ShareFileMsgHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/** 
 * 获取平台微博中某个分享文件的分享内容。
 */
public final class MicroblogShareFileMsgRequest extends ApiRequest<String> {

	@Override
	public String execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		return getMicroblogShareFileMsg(session);
	}

	public MicroblogShareFileMsgRequest(long fileId) {
		super("GET");
		
		setRequestParam("fileId", String.valueOf(fileId));
	}
	
	public String getMicroblogShareFileMsg(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		
		setSessionHeader(session, "getMicroblogShareFileMsg.action");
		
		InputStream response = send("http://service.example/getMicroblogShareFileMsg.action");
		
		// A cancelled call throws before the body is looked at. A missing body is reported as an
		// ECloudResponseException rather than returned as null.
		if (mbCancelled)
			throw new CancellationException();
		
		if (response == null) {
			throw new ECloudResponseException("No response content!");
		}
		
		ShareFileMsgHandler parser = new ShareFileMsgHandler();
		XmlParser.parser(parser, response);
		
		response.close();
		if (!parser.succeeded()) {
			throw new ECloudResponseException(parser.error._code, parser.error._message);
		}
		
		return parser.shareFileMsg;
	}

}
