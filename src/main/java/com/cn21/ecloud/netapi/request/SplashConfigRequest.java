/*
 * Fetches the splash configuration XML from a fixed portal address and parses it into a
 * SplashConfigList. It sends no parameters and, unlike the gateway requests, sets no session
 * header before send. fetchSplashConfig, called by execute, throws CancellationException if
 * cancelled. It throws ECloudResponseException if no body arrives or SplashConfigListParser
 * reports failure, and otherwise returns the parsed list.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.bean.SplashConfigList;
import com.cn21.ecloud.analysis.SplashConfigListParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class SplashConfigRequest extends ApiRequest<SplashConfigList> {
	public SplashConfigRequest() {
		super("GET");
	}

	@Override
	public SplashConfigList execute(ApiSession session) throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		return fetchSplashConfig(session);
	}

	/**
	 * The session argument is never used in this method, so every call reaches the same send
	 * regardless of which session is passed.
	 */
	public SplashConfigList fetchSplashConfig(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		InputStream instream = this.send("http://portal.example/include/splash/splashconfig.xml");
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		if (instream == null) {
			throw new ECloudResponseException("No response content!");
		}

		SplashConfigListParser xmlParser = new SplashConfigListParser();
		XmlParser.parser(xmlParser, instream);
		instream.close();

		if (!xmlParser.succeeded()) {
			throw new ECloudResponseException(xmlParser.error._code,
					xmlParser.error._message);
		}

		return xmlParser.splashConfigList;
	}
}
