/*
 * Fetches one page of an AuditGroupMemberList for a single group space. The constructor stores the
 * group ID and paging values. execute calls listAuditGroupMembers, which sets the session header
 * for the listAuditGroupMember action, sends a GET and rejects a cancelled or empty response. It
 * then parses the XML with AuditGroupMemberHandler.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.AuditGroupMemberHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.AuditGroupMemberList;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 列出待审核的入群申请(GET)
 */
public final class ListAuditGroupMembersRequest extends ApiRequest<AuditGroupMemberList> {

    /**
     * All three values are always sent. The group ID is a long, so IDs beyond int range pass
     * through unchanged as decimal text.
     */
    public ListAuditGroupMembersRequest(long groupSpaceId, int pageNum, int pageSize) {
        super("GET");
        setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));
        setRequestParam("pageNum", String.valueOf(pageNum));
        setRequestParam("pageSize", String.valueOf(pageSize));
    }

    @Override
    public AuditGroupMemberList execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        return listAuditGroupMembers(session);
    }

    public AuditGroupMemberList listAuditGroupMembers(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        setSessionHeader(session, "v2group/listAuditGroupMember.action");

        InputStream is = send("https://rest.storage.example/v2group/listAuditGroupMember.action");
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null) {
            throw new ECloudResponseException("No response content!");
        }

        // The handler fills a field named groupMemberList, the same name the plain member-list
        // parser uses, but here it holds an AuditGroupMemberList.
        AuditGroupMemberHandler parser = new AuditGroupMemberHandler();
        XmlParser.parser(parser, is);
        is.close();
        // A failure flagged by the handler is rethrown with its code and message instead of
        // returning the list.
        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code, parser.error._message);
        }
        return parser.groupMemberList;
    }
}
