/*
 * Changes a group member's role with a GET carrying groupSpaceId, userAccount and role to the v2
 * member role action. updateMemberRole, reached through execute, sets the session header, sends
 * and closes the reply without reading it. It throws CancellationException if cancelled and
 * otherwise returns null.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UpdateMemberRole extends ApiRequest<Void> {
	/**
	 * role is a primitive long here, so unlike in the member info update it is always sent; for
	 * example, 1 is sent as "1".
	 */
	public UpdateMemberRole(long groupSpaceId, String userAccount, long role) {
		super("GET");
		this.setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));
		this.setRequestParam("userAccount", userAccount);
		this.setRequestParam("role", String.valueOf(role));
	}

	@Override
	public Void execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return updateMemberRole(session);
	}

	public Void updateMemberRole(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		this.setSessionHeader(session, "v2group/updateMemberRole.action");
		InputStream in = this.send("http://gateway.example/v2group/updateMemberRole.action");
		if (in != null) {
			in.close();
		}

		if (this.mbCancelled) {
			throw new CancellationException();
		}

		return null;
	}
}
