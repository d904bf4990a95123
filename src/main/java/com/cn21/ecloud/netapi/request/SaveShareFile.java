/*
 * Submits a request to save a shared file. The constructor stores the share id, verify code and
 * access code as GET parameters. saveShare, reached through execute, sends them to the save-share
 * action and parses the XML reply with SaveFileResultParser. A cancelled request or an empty reply
 * throws before any parsing. A reply the parser marks as failed throws ECloudResponseException
 * with the server's code and message; otherwise the parsed SaveFileResult is returned.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.bean.SaveFileResult;
import com.cn21.ecloud.analysis.SaveFileResultParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class SaveShareFile extends ApiRequest<SaveFileResult> {
	public SaveShareFile(long shareId, String verifyCode, String accessCode) {
		super("GET");
		// The numeric id is turned into decimal text, so a shareId of 1024 is sent as "1024".
		this.setRequestParam("shareId", String.valueOf(shareId));
		this.setRequestParam("verifyCode", verifyCode);
		this.setRequestParam("accessCode", accessCode);
	}

	@Override
	public SaveFileResult execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return saveShare(session);
	}

	public SaveFileResult saveShare(ApiSession session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		this.setSessionHeader(session, "saveShareFile.action");
		InputStream instream = this.send("http://gateway.example/saveShareFile.action");
		// Cancellation is checked before the body is looked at, so a cancelled call never parses
		// the reply.
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		if (instream == null) {
			throw new ECloudResponseException("No response content!");
		}

		SaveFileResultParser xmlParser = new SaveFileResultParser();
		XmlParser.parser(xmlParser, instream);
		instream.close();

		if (!xmlParser.succeeded()) {
			throw new ECloudResponseException(xmlParser.error._code,
					xmlParser.error._message);
		}

		return xmlParser.saveResult;
	}
}
