/*
 * Sets the shoot time on a set of photo files with a GET to the photo shoot-time action. The
 * constructor joins the file ids with semicolons into one phFileIdList parameter and always sets
 * shootTime. setShootTime, reached through execute, sends, closes any reply unread, throws
 * CancellationException if cancelled and returns null.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class SetShootTime extends ApiRequest<Void> {
	public SetShootTime(List<String> fileIdList, String shootTime) {
		super("GET");
		// A null or empty list leaves phFileIdList out rather than sending an empty value; for
		// ["11","12","13"] the loop builds "11;12;13", and a single id is sent without a
		// separator.
		if (fileIdList != null && !fileIdList.isEmpty()) {
			String phFileIdListStr = fileIdList.get(0);
			for (int i = 1; i < fileIdList.size(); i++) {
				phFileIdListStr = phFileIdListStr + ";" + fileIdList.get(i);
			}
			this.setRequestParam("phFileIdList", phFileIdListStr);
		}
		this.setRequestParam("shootTime", shootTime);
	}

	@Override
	public Void execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return setShootTime(session);
	}

	public Void setShootTime(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		this.setSessionHeader(session, "photo/setShootTime.action");
		InputStream instream = this.send("http://gateway.example/photo/setShootTime.action");

		if (instream != null) {
			instream.close();
		}

		if (this.mbCancelled) {
			throw new CancellationException();
		}

		return null;
	}
}
