/*
 * Fetches the roles tied to one folder in a corporation with a GET to the auth action carrying the
 * corp and folder ids. RolesByFolderIdAnalysis parses the reply into the returned RolesByFolderId,
 * or into an error code and message that are thrown.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.RolesByFolderIdAnalysis;
import com.cn21.sdk.corp.netapi.bean.RolesByFolderId;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 企业网盘获取角色-根据FolderID
 *
 */
public class GetRolesByFolderIdRequest extends RestfulRequest<RolesByFolderId> {
	private static final String REQUEST_URI = "https://api.b.cloud.189.cn/auth/getRolesByFolderId.action";
    private static final String ACTION_NAME = "auth/getRolesByFolderId.action";

    /**
     * Both ids are taken as strings and sent without conversion, so the caller decides their
     * formatting.
     */
    public GetRolesByFolderIdRequest(String corpId, String folderId) {
        super("GET");
        setRequestParam("corpId", corpId);
        setRequestParam("folderId", folderId);
    }

    @Override
    public RolesByFolderId send(Session session) throws CorpResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
    	// Session headers are added for this action before send(REQUEST_URI) issues the request.
    	addSessionHeaders(session, ACTION_NAME);
    	InputStream is = send(REQUEST_URI);
        if (mbCancelled) {
            throw new CancellationException();
        }
        // An absent stream yields a CorpResponseException with a fixed message rather than a
        // server code.
        if (is == null)
            throw new CorpResponseException("No response content!");
        
        RolesByFolderIdAnalysis result = new RolesByFolderIdAnalysis();
        Analysis.parser(result, is);
        is.close();
        // rolesByFolderId is returned only when succeeded() reports success; otherwise
        // result._error supplies the thrown code and message.
        if (result.succeeded()) {
            return result.rolesByFolderId;
        } else {
            throw new CorpResponseException(result._error._code, result._error._message);
        }
    }
}
