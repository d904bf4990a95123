/*
 * Builds a GET request that asks the service to create a free corporate cloud, then parses the
 * reply into a FreeCorpBean. The constructor stores the four inputs as request parameters. send
 * must come after construction: it attaches session headers for the action path, issues the call,
 * and turns the stream into either the parsed bean or a CorpResponseException carrying the
 * server's code and message.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.FreeCorpAnalysis;
import com.cn21.sdk.corp.netapi.bean.FreeCorpBean;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 创建免费企业云
 */
public class CreateFreeCorpRequest extends RestfulRequest<FreeCorpBean>{
	private static final String REQUEST_URI = "https://api.corpsvc.example/api/createFreeCorp.action";
	/**
	 * Path part of REQUEST_URI, passed with the session when headers are added.
	 */
	private static final String ACTION_NAME = "api/createFreeCorp.action";

	/**
	 * 创建免费企业云
	 * @param corpName 企业名
	 * @param managerName 管理员名
	 * @param managerEmail 管理员邮箱
	 * @param managerMobile 管理员手机号
	 */
	public CreateFreeCorpRequest(String corpName, String managerName, String managerEmail, String managerMobile) {
		super("GET");
		
		setRequestParam("corpName", corpName);
		setRequestParam("managerName", managerName);
		setRequestParam("managerEmail", managerEmail);
		setRequestParam("managerMobile", managerMobile);
	}

	@Override
	public FreeCorpBean send(Session session) throws CorpResponseException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		// Cancellation is checked before the null test, so a cancelled call reports
		// CancellationException even when no stream came back.
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");
		
		FreeCorpAnalysis freeCorpAnalysis = new FreeCorpAnalysis();
		Analysis.parser(freeCorpAnalysis, in);
		in.close();
		
		if (freeCorpAnalysis.succeeded()) {
			return freeCorpAnalysis.freeCorpBean;
		} else {
			throw new CorpResponseException(freeCorpAnalysis._error._code, freeCorpAnalysis._error._message);
		}
	}
}
