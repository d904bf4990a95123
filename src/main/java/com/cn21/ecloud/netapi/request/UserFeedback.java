/*
 * Submits a user feedback form as a POST to userFeedback.action. The constructor copies all eight
 * fields into request parameters, from client type and network details to contact data and the
 * feedback text. submitFeedback adds session headers, sends, and closes the reply unread.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UserFeedback extends ApiRequest {

	
	/**
	 * 用户使用反馈接口
	 * 
	 * @param clientType
	 *            客户端类型
	 * @param networkAccessMode
	 *            网络接入方式
	 * @param telecomsOperator
	 *            电信运营商
	 * @param name
	 *            反馈人姓名
	 * @param mobile
	 *            反馈人手机号
	 * @param email
	 *            反馈人邮箱
	 * @param qq
	 *            反馈人QQ号
	 * @param feedback
	 *            反馈内容
	 */
	public UserFeedback(String clientType,String networkAccessMode,String telecomsOperator,String name,String mobile,String email,String qq,String feedback){
		// Every field is set without a null check, so each parameter name is always passed to
		// setRequestParam.
		super("POST");
		
		setRequestParam("clientType", clientType);
		setRequestParam("networkAccessMode", networkAccessMode);
		setRequestParam("telecomsOperator", telecomsOperator);
		setRequestParam("name", name);
		setRequestParam("mobile", mobile);
		setRequestParam("email", email);
		setRequestParam("qq", qq);
		setRequestParam("feedback", feedback);
	}

	/**
	 * execute returns Object because the class extends the raw ApiRequest, and the value it passes
	 * on from submitFeedback is always null.
	 */
	@Override
	public Object execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return submitFeedback(session);
	}

	public Void submitFeedback(ApiSession session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		//头
		setSessionHeader(session, "userFeedback.action");

		// 映射
		String url = "https://netdisk.example/userFeedback.action";
		InputStream is = send(url);
		// The stream is closed before the cancel check, so it is released even when cancellation
		// is thrown.
		if (is != null)
			is.close();
		if (mbCancelled)
			throw new CancellationException();

		return null;
	}
}
