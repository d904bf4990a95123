/*
 * Downloads a splash description from a caller-supplied address and parses it into a Splash
 * object. The constructor stores the address in url. fetchSplash, called by execute, sends a GET
 * to that address without a session header. It then rejects cancellation and an empty reply, and
 * throws ECloudResponseException when SplashParser reports failure.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.bean.Splash;
import com.cn21.ecloud.analysis.SplashParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class SplashRequest extends ApiRequest<Splash> {
	/**
	 * The request's destination, set once in the constructor and passed directly to send rather
	 * than added as a request parameter.
	 */
	private String url;

	public SplashRequest(String url) {
		super("GET");
		this.url = url;
	}

	@Override
	public Splash execute(ApiSession session) throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		return fetchSplash(session);
	}

	public Splash fetchSplash(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		// The session argument is ignored; only url decides where the request goes.
		InputStream instream = this.send(url);
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		if (instream == null) {
			throw new ECloudResponseException("No response content!");
		}

		SplashParser xmlParser = new SplashParser();
		XmlParser.parser(xmlParser, instream);
		instream.close();

		if (!xmlParser.succeeded()) {
			throw new ECloudResponseException(xmlParser.error._code,
					xmlParser.error._message);
		}

		return xmlParser.splash;
	}
}
