/*
 * Adds and removes members of a group space in one GET to the v2 group member update action. The
 * constructor always sets groupSpaceId and joins each non-empty member list with semicolons into
 * addMemberList or delMemberList. updateGroupMember, reached through execute, sets the session
 * header and sends. It throws CancellationException if cancelled and otherwise returns null
 * without looking at the reply.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UpdateGroupMember extends ApiRequest<Void> {
	public UpdateGroupMember(long groupSpaceId, List<String> addMemberList, List<String> delMemberList) {
		super("GET");
		this.setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));
		// Null or empty lists are left out; ["a","b"] becomes "a;b", and a single entry is sent
		// without a separator.
		if (addMemberList != null && !addMemberList.isEmpty()) {
			String memberListStr = addMemberList.get(0);
			for (int i = 1; i < addMemberList.size(); i++) {
				memberListStr = memberListStr + ";" + addMemberList.get(i);
			}

			this.setRequestParam("addMemberList", memberListStr);
		}

		// The removal list is built independently of the additions, so passing both lists sends
		// both parameters in the same request.
		if (delMemberList != null && !delMemberList.isEmpty()) {
			String memberListStr = delMemberList.get(0);
			for (int i = 1; i < delMemberList.size(); i++) {
				memberListStr = memberListStr + ";" + delMemberList.get(i);
			}

			this.setRequestParam("delMemberList", memberListStr);
		}
	}

	@Override
	public Void execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return updateGroupMember(session);
	}

	public Void updateGroupMember(ApiSession session) throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		this.setSessionHeader(session, "v2group/updateGroupMember.action");
		this.send("http://gateway.example/v2group/updateGroupMember.action");

		if (this.mbCancelled) {
			throw new CancellationException();
		}

		return null;
	}
}
