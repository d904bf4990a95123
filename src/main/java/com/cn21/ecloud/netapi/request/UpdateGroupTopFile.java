/*
 * Sends one GET that updates a group space's top-file setting for a file. The group space id, file
 * id and opType are sent as decimal strings.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UpdateGroupTopFile extends ApiRequest<Boolean> {

	public UpdateGroupTopFile(long groupSpaceId, long fileId, long opType){
		super("GET");
		setRequestParam("groupSpaceId",String.valueOf(groupSpaceId));
		setRequestParam("fileId",String.valueOf(fileId));
		setRequestParam("opType",String.valueOf(opType));
	}
	
	@Override
	public Boolean execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "v2group/updateGroupTopFile.action");
		InputStream response = send("https://api.files-service.example/v2group/updateGroupTopFile.action");
		if (response != null) {
			response.close();
		}
		if (mbCancelled) {
			throw new CancellationException();
		}
		// The stream was closed above, so only whether it was null matters. The result is true
		// when send returned a body and false when it returned null; a cancelled call throws
		// before reaching this line.
		return response != null;
	}

}
