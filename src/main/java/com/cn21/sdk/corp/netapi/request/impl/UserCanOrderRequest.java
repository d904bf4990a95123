/*
 * Asks with a GET whether a mobile number can place an order. A nested analysis first runs the
 * shared JSON error parsing and then reads the success flag into a CanOrder, which send returns. A
 * server error or an empty body becomes a CorpResponseException.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCanOrderRequest extends
		RestfulRequest<UserCanOrderRequest.CanOrder> {
	private final static String REQUEST_URI = "http://api.b.cloud.189.cn/user/getUserCanOrder.action";
	private final static String ACTION_NAME = "user/getUserCanOrder.action";

	public UserCanOrderRequest(String mobile) {
		super("GET");
		// String.valueOf turns a null mobile into the text null, so the parameter is always sent.
		setRequestParam("mobile", String.valueOf(mobile));
	}

	@Override
	public CanOrder send(Session session) throws CorpResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream is = send(REQUEST_URI);

		// A cancelled call throws before the reply is parsed.
		if (mbCancelled)
			throw new CancellationException();

		if (is != null) {
			CanOrderAnalysis analysis = new CanOrderAnalysis();
			Analysis.parser(analysis, is);
			is.close();

			if (!analysis.succeeded())
				throw new CorpResponseException(analysis._error._code,
						analysis._error._message);

			return analysis.canOrder;
		} else {
			throw new CorpResponseException("No response content!");
		}
	}

	/**
	 * This class runs the inherited error parsing first, which is what the succeeded check in send
	 * relies on, and only then reads the answer.
	 */
	private class CanOrderAnalysis extends JsonErrorAnalysis {

		public CanOrder canOrder;

		@Override
		public void parser(String jsonStr) throws JsonSyntaxException, JSONException {
			super.parser(jsonStr);
			JSONObject object = new JSONObject(jsonStr);
			canOrder = new CanOrder();
			// optBoolean yields false when success is missing or is not a boolean, so an absent
			// flag reads as not able to order.
			canOrder.success = object.optBoolean("success");
		}
	}

	/**
	 * This holder is package-private and carries only the single flag copied from the reply.
	 */
	class CanOrder {
		boolean success;

	}

}
