/*
 * Posts a caller-built HTTP entity as a user action report and returns the ActionRptResult parsed
 * from the XML reply. The constructor stores the entity, and execute attaches it only after the
 * session header is set. The reply then goes through ActionReportParser, and an empty body or a
 * parser failure becomes an ECloudResponseException.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.ActionReportParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.bean.ActionRptResult;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;

public class UserActionReport extends ApiRequest<ActionRptResult> {

	/**
	 * The request body, supplied whole by the caller; this class adds no request parameters of its
	 * own.
	 */
	private HttpEntity entity;

	public UserActionReport(HttpEntity httpEntity) {
		super("POST");
		this.entity = httpEntity;
	}

	@Override
	public ActionRptResult execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		setSessionHeader(session, "v2Report/userActionReport.action");
		// The entity has to be attached before send is called, or it is not part of the request
		// that goes out.
		setEntity(this.entity);
		InputStream inputStream = send("https://api.files-service.example/v2Report/userActionReport.action");
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (inputStream == null) {
			throw new ECloudResponseException("No response content!");
		}

		ActionReportParser actionReportParser = new ActionReportParser();
		XmlParser.parser(actionReportParser, inputStream);

		inputStream.close();
		if (!actionReportParser.succeeded()) {
			throw new ECloudResponseException(actionReportParser.error._code,
					actionReportParser.error._message);
		}

		return actionReportParser.reportResult;
	}

}
