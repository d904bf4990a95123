/*
 * Requests one page of the group spaces the user created and returns them as a GroupSpaceListV2.
 * The constructor stores the page number and size. execute calls getGroupSpaceList, which signs
 * the call for the listGroupSpace action, sends it, checks for cancellation and an empty body, and
 * then parses.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.CreateGroupSpaceResponse;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.GroupSpaceListV2;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 列出我创建的群空间(GET)
 */
public final class GroupSpaceListRequest extends ApiRequest<GroupSpaceListV2> {

    public GroupSpaceListRequest(int pageNum, int pageSize) {
        super("GET");
        setRequestParam("pageNum", String.valueOf(pageNum));
        setRequestParam("pageSize", String.valueOf(pageSize));
    }

    @Override
    public GroupSpaceListV2 execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        return getGroupSpaceList(session);
    }

    public GroupSpaceListV2 getGroupSpaceList(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        setSessionHeader(session, "v2group/listGroupSpace.action");

        InputStream is = send("https://rest.storage.example/v2group/listGroupSpace.action");
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null) {
            throw new ECloudResponseException("No response content!");
        }

        // The reply is parsed with CreateGroupSpaceResponse, and the result is read from its
        // groupSpaceList field. JoinedGroupSpaceListRequest uses the same parser for its list.
        CreateGroupSpaceResponse parser = new CreateGroupSpaceResponse();
        XmlParser.parser(parser, is);
        is.close();
        // If the parser flags a failure, its error code and message become an
        // ECloudResponseException instead of groupSpaceList being returned.
        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code, parser.error._message);
        }
        return parser.groupSpaceList;
    }
}
