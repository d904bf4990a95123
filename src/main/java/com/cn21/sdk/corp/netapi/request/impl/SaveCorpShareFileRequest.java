/*
 * Asks the server, with a GET, to save files from a co-share into a corporate account. The file
 * ids are joined into one comma-separated parameter, and savePath and dumpType are sent only when
 * present. The reply body is closed unread.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

public class SaveCorpShareFileRequest extends RestfulRequest<Void> {
	private final static String REQUEST_URI = "http://api.b.cloud.189.cn/api/saveCoshareFile.action";
	private final static String ACTION_NAME = "api/saveCoshareFile.action";
	
	public SaveCorpShareFileRequest(long corpId, long coshareId, long saveType,
			List<Long> fileList, String savePath, Integer dumpType) {
		super("GET");

	setRequestParam("corpId", String.valueOf(corpId));
	setRequestParam("coshareId", String.valueOf(coshareId));
	setRequestParam("saveType", String.valueOf(saveType));

	// The ids are joined with commas in list order; for example, [11, 22, 33] becomes 11,22,33. A
	// null or empty list leaves fileIdList out entirely.
	if (fileList != null && !fileList.isEmpty()) {

		String temp = String.valueOf(fileList.get(0));
		for (int i = 1; i < fileList.size(); i++) {
			temp = temp + "," + String.valueOf(fileList.get(i));
		}
		setRequestParam("fileIdList", temp);
	}
		// An empty savePath is treated like null and is not sent.
		if(!TextUtils.isEmpty(savePath)){
			setRequestParam("savePath", savePath);
		}

	if (dumpType != null) {
		setRequestParam("dumpType", String.valueOf(dumpType));
	}

}

@Override
public Void send(Session session) throws CorpResponseException,
		IOException, CancellationException, IllegalArgumentException {	
	addSessionHeaders(session, ACTION_NAME);

	InputStream is = send(REQUEST_URI);

	// The body is closed before the cancellation check, so it is released on both the normal and
	// the cancelled path.
	if (is != null) {
		is.close();
	}

	if (mbCancelled)
		throw new CancellationException();
	
	return null;
}

}
