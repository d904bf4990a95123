/*
 * Updates a group space's settings with a POST to the v2 group info action. groupSpaceId is always
 * sent, and each other field is added only when non-null, so only the fields passed end up in the
 * request. updateGroupSpaceInfo, called by execute, closes any reply without parsing it, throws
 * CancellationException if cancelled and returns null.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class UpdateGroupSpaceInfo extends ApiRequest<Void> {
	public UpdateGroupSpaceInfo(long groupSpaceId, String name, Long publicLevel,
			Long enterLevel, Long rejectGroupNotice, Long groupIconId, String memo, String notice) {
		super("POST");
		this.setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));

		if (name != null) {
			// The name argument is sent under the key groupName, the only field whose key differs
			// from its argument name.
			this.setRequestParam("groupName", name);
		}

		if (memo != null) {
			this.setRequestParam("memo", memo);
		}

		if (publicLevel != null) {
			// The Long values are sent as decimal text; for example, a publicLevel of 2 becomes
			// "2".
			this.setRequestParam("publicLevel", String.valueOf(publicLevel));
		}

		if (enterLevel != null) {
			this.setRequestParam("enterLevel", String.valueOf(enterLevel));
		}

		if (rejectGroupNotice != null) {
			this.setRequestParam("rejectGroupNotice", String.valueOf(rejectGroupNotice));
		}

		if (groupIconId != null) {
			this.setRequestParam("groupIconId", String.valueOf(groupIconId));
		}

		if (notice != null) {
			this.setRequestParam("notice", notice);
		}
	}

	@Override
	public Void execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return updateGroupSpaceInfo(session);
	}

	public Void updateGroupSpaceInfo(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		this.setSessionHeader(session, "v2group/updateGroupSpaceInfo.action");
		InputStream in = this.send("http://gateway.example/v2group/updateGroupSpaceInfo.action");
		if (in != null) {
			in.close();
		}

		// Cancellation is checked after the close, so the stream is closed even when a cancelled
		// call throws.
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		return null;
	}
}
