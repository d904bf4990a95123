/*
 * Updates one member's details in a group space through a GET to the v2 group member info action.
 * groupSpaceId, userAccount and userName are always set, while role is added only when non-null.
 * updateMemberInfo, called by execute, closes any reply unread, throws CancellationException if
 * cancelled and returns null.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UpdateMemberInfo extends ApiRequest<Void> {
	public UpdateMemberInfo(long groupSpaceId, String userAccount, Long role, String userName) {
		super("GET");
		this.setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));
		this.setRequestParam("userAccount", userAccount);
		this.setRequestParam("userName", userName);

		// A null role leaves the role out of the request, unlike userAccount and userName, which
		// are set even when null.
		if (role != null) {
			this.setRequestParam("role", String.valueOf(role));
		}
	}

	@Override
	public Void execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return updateMemberInfo(session);
	}

	public Void updateMemberInfo(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		this.setSessionHeader(session, "v2group/updateMemberInfo.action");
		InputStream in = this.send("http://gateway.example/v2group/updateMemberInfo.action");
		if (in != null) {
			in.close();
		}

		if (this.mbCancelled) {
			throw new CancellationException();
		}

		return null;
	}
}
