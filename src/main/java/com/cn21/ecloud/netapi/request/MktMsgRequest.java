/*
 * Fetches a list of self messages for a client described by eleven device and channel values. The
 * constructor marks the request as JSON and stores every argument as a GET parameter. execute
 * calls getMktMsg, which sets session headers, sends the request and reads the body through
 * XmlParser.parseStream with a SelfMessageParser. It returns the parser's selfMessages, or throws
 * ECloudResponseException built from the parser's errorMessage.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.SelfMessageParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.SelfMessageList;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class MktMsgRequest extends ApiRequest<SelfMessageList> {

	@Override
	public SelfMessageList execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getMktMsg(session);
	}
	
	/**
	 * @param msgFlag 请求组合标记
	 * @param clientType 请求终端类型
	 * @param version 客户端版本号
	 * @param clientSn 客户端序列号
	 * @param model 终端型号
	 * @param osFamily 操作系统家族
	 * @param osVersion 操作系统版本号
	 * @param networkAccessMode 接入方式
	 * @param telecomsOperator 运营商信息
	 * @param imsi IMSI信息
	 * @param channelId 用来区分应用市场
	 */
	public MktMsgRequest(String msgFlag,
			String clientType,String version,String clientSn,String model,
			String osFamily,String osVersion,String networkAccessMode,
			String telecomsOperator,String imsi,String channelId
			){
		super("GET");
		// The JSON flag is set once in the constructor, so each call to getMktMsg on this instance
		// sends with it on.
		setJsonResponse(true);
		// Every argument is set with no null check, unlike the optional parameters of other
		// requests in this package.
		setRequestParam("msgFlag", msgFlag);
		setRequestParam("clientType", clientType);
		setRequestParam("version", version);
		setRequestParam("clientSn", clientSn);
		setRequestParam("model", model);
		setRequestParam("osFamily", osFamily);
		setRequestParam("osVersion", osVersion);
		setRequestParam("networkAccessMode", networkAccessMode);
		setRequestParam("telecomsOperator", telecomsOperator);
		setRequestParam("imsi", imsi);
		setRequestParam("channelId", channelId);
	}
	
	public SelfMessageList getMktMsg(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "mktmsg/getMktmsg.action");
		
		InputStream response = send("http://service.example/mktmsg/getMktmsg.action");
		
		if (mbCancelled)
			throw new CancellationException();
		
		if (response == null) {
			throw new ECloudResponseException("No response content!");
		}
		
		SelfMessageParser parser = new SelfMessageParser();
		// This request reads the body with parseStream and takes its error from errorMessage,
		// whereas the sibling requests use parser and error.
		XmlParser.parseStream(parser, response);
		
		if (!parser.succeeded()) {
			throw new ECloudResponseException(parser.errorMessage._code, parser.errorMessage._message);
		}
		
		return parser.selfMessages;
	}
}
