/*
 * Submits the result of handling a group-space invitation with a POST and returns nothing. The
 * constructor stores the space id, invitation id and status as request parameters. execute
 * delegates to auditGroupMember, which sets the session header, sends the request, checks the
 * inherited cancel flag and closes the response.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class AuditGroupMemberRequest extends ApiRequest<Void> {

	@Override
	public Void execute(ApiSession restSession) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return auditGroupMember(restSession);
	}

	/**
	 * @param groupSpaceId
	 *            群空间ID
	 * 
	 * @param taskId
	 *            邀请ID
	 * 
	 * @param status
	 *            邀请处理结果
	 * 
	 */
	public AuditGroupMemberRequest(long groupSpaceId, String taskId, long status) {
		// Both long values go through String.valueOf, so groupSpaceId 12 and status 1 are sent as
		// "12" and "1". taskId is passed as given.
		super("POST");

		this.setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));
		this.setRequestParam("taskId", taskId);
		this.setRequestParam("status", String.valueOf(status));

	}

	/**
	 * 
	 * 审核群成员
	 * 
	 * @param session
	 *            表示当前会话的Session对象
	 * @return 无返回值
	 * @throws CancellationException
	 *             请求被提前取消
	 */
	public Void auditGroupMember(ApiSession session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		setSessionHeader(session, "v2group/auditGroupMember.action");

		InputStream in = send("https://rest.storage.example/v2group/auditGroupMember.action");
		// The try/finally closes the stream even when the cancel check throws, so a cancelled call
		// does not leave it open.
		try {
			if (this.mbCancelled) {
				throw new CancellationException();
			}
		} finally {
			if (in != null) {
				in.close();
			}
		}

		// Void admits only null. The body is closed unread, so no error code inside it is examined
		// here.
		return null;
	}
}
