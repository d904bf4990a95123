/*
 * Fetches one page of the members of a group space as a GroupMemberListV2 using GET. The
 * constructor stores the group ID and paging values. execute runs listGroupMembers, which signs
 * the listGroupMember action, sends it, stops on cancellation or a missing body, parses the XML
 * and raises any server error.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.GroupMemberListParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.GroupMemberListV2;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 列出群空间成员(GET)
 */
public final class ListGroupMembersRequest extends ApiRequest<GroupMemberListV2> {

    /**
     * Takes the same three parameters as ListAuditGroupMembersRequest, but sends them to a
     * different action and parses the reply into a different type.
     */
    public ListGroupMembersRequest(long groupSpaceId, int pageNum, int pageSize) {
        super("GET");
        setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));
        setRequestParam("pageNum", String.valueOf(pageNum));
        setRequestParam("pageSize", String.valueOf(pageSize));
    }

    @Override
    public GroupMemberListV2 execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        return listGroupMembers(session);
    }

    public GroupMemberListV2 listGroupMembers(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        setSessionHeader(session, "v2group/listGroupMember.action");

        InputStream is = send("https://rest.storage.example/v2group/listGroupMember.action");
        // This is tested right after send, so a request cancelled mid-call never reaches the
        // parser.
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null) {
            throw new ECloudResponseException("No response content!");
        }

        GroupMemberListParser parser = new GroupMemberListParser();
        XmlParser.parser(parser, is);
        is.close();
        if (!parser.succeeded()) {
            // The exception carries the parsed error code and message; groupMemberList is returned
            // only when succeeded() is true.
            throw new ECloudResponseException(parser.error._code, parser.error._message);
        }
        return parser.groupMemberList;
    }
}
