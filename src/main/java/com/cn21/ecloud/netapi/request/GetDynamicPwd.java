/*
 * Requests a dynamic password for a mobile number with a POST whose parameters and headers are all
 * fixed at construction: the mobile number, a millisecond timestamp, the client IP and the device
 * user agent. When a cached app key and secret are both present, an AppKey header and an
 * AppSignature computed by RequestSigner are added, and the Date header is set in every case.
 * getDynamicPwd then only sends, parses the XML through DynamicPwdHandler with parseStream, and
 * returns its task result or throws with the handler's errorMessage code and message.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.DynamicPwdHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.DynamicPwdTaskResult;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.NetApiConstants;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.network.RequestSigner;
import com.cn21.ecloud.utils.DeviceUtils;
import com.cn21.sharefileserver.f.ClientAddress;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * Description: 公有：获取动态密码<br/>
 */
public class GetDynamicPwd extends ApiRequest<DynamicPwdTaskResult> {

	/*
	 * 获取动态密码(POST)
	 */
	@Override
	public DynamicPwdTaskResult execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getDynamicPwd(session);
	}

	/**
	 * @param mobile 手机号
	 */
	public GetDynamicPwd(String mobile) {
		super("POST");
		
		//参数
		setRequestParam("mobile", mobile);
		// The timestamp is taken when the object is built, not when it is sent.
		setRequestParam("timeStamp", String.valueOf(System.currentTimeMillis()));
		
		final String clientIp = ClientAddress.getClientIp(); 
		setRequestParam("clientIp", clientIp);
		
		setRequestParam("clientAgent", DeviceUtils.getUserAgent(ApplicationEx.application));
		
		final String appKey = NetApiConstants.cachedSessionId;
		final String appSecret = NetApiConstants.cachedAccessToken;
		// One date string feeds both the signature and the Date header, so the two always match.
		String date = new Date().toGMTString(); //GMT标准时间
		// If either cached value is null, neither AppKey nor AppSignature is sent, and only Date
		// goes out.
		if(appKey != null && appSecret != null) {
			//AppKey
			setHeader("AppKey", appKey);
			
			//AppSignature
			String appSignature = RequestSigner.sign(appKey, mobile, date, appSecret);
			setHeader("AppSignature", appSignature);
		}
		//Date
		setHeader("Date", date);
	}

	/**
	 * @param session 会话
	 * @return
	 * @throws ECloudResponseException        错误响应
	 * @throws ClientProtocolException        Http请求错误
	 * @throws IOException                    I/O错误
	 * @throws CancellationException          任务取消
	 * @throws IllegalArgumentException       无session
	 */
	public DynamicPwdTaskResult getDynamicPwd(ApiSession session) throws ECloudResponseException, IOException, CancellationException, IllegalArgumentException {
		//映射
		String url = "https://netdisk.example/getDynamicPwd.action";
		// No setSessionHeader call is made here, so the request goes out with the headers set in
		// the constructor.
		InputStream is = send(url);
		if(mbCancelled)
			throw new CancellationException();
		if(is == null)
			throw new ECloudResponseException("No response content!");
		
		DynamicPwdHandler dynamicPwdHandler = new DynamicPwdHandler();
		XmlParser.parseStream(dynamicPwdHandler, is);
		
		if(!dynamicPwdHandler.succeeded())
			throw new ECloudResponseException(dynamicPwdHandler.errorMessage._code, dynamicPwdHandler.errorMessage._message);
		
		return dynamicPwdHandler.dynamicPwdTaskResult;
	}
}
