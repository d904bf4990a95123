/*
 * Sends a file-transfer request for a group space by POSTing fileId and the optional destination
 * ids to the transfer action. transGroupSpaceFile, called by execute, throws CancellationException
 * on cancellation. Otherwise it returns true when the reply has a body and false when it is null;
 * the body itself is never parsed.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class TransGroupSpaceFile extends ApiRequest<Boolean> {
	public TransGroupSpaceFile(long fileId, long dstParentFolderId, long dstGroupSpaceId) {
		super("POST");
		this.setRequestParam("fileId", String.valueOf(fileId));
		// -1 marks an absent destination: passing -1 for dstParentFolderId sends only fileId and
		// dstGroupSpaceId, while any other value, including 0, is sent.
		if(dstParentFolderId != -1){
			this.setRequestParam("dstParentFolderId", String.valueOf(dstParentFolderId));
		}
		if(dstGroupSpaceId != -1){
			this.setRequestParam("dstGroupSpaceId", String.valueOf(dstGroupSpaceId));
		}
	}

	@Override
	public Boolean execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return transGroupSpaceFile(session);
	}

	public Boolean transGroupSpaceFile(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		this.setSessionHeader(session, "transGroupSpaceFile.action");
		InputStream instream = this.send("http://gateway.example/transGroupSpaceFile.action");
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		return instream != null;
	}
}
