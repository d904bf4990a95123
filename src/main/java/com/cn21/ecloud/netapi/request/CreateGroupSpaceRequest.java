/*
 * Creates a group space by a POST to v2group/createGroupSpace.action, and returns the GroupSpaceV2
 * that CreateGroupSpaceResponse reads from the XML reply. The constructor maps the settings to
 * request parameters and leaves out folderId and memo when they are null. createGroupSpace sends
 * them, checks for cancellation and a missing body, parses the reply, and turns a failure reported
 * by the server into ECloudResponseException.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.CreateGroupSpaceResponse;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;

/**
 * 创建群组空间
 */
public final class CreateGroupSpaceRequest extends ApiRequest<GroupSpaceV2> {

    /**
     * 
     * @param groupName 名称
     * @param publicLevel 是否公开
     * @param enterLevel 入群方式
     * @param rejectGroupNotice 是否拒绝群通知
     * @param groupIconId 群图标id
     */
    public CreateGroupSpaceRequest(String folderId, String groupName, long publicLevel, long enterLevel,
            long rejectGroupNotice, long groupIconId, String memo) {
        super(HttpPost.METHOD_NAME);
        // folderId and memo are optional; a null value omits the parameter entirely.
        if (folderId != null) {
            setRequestParam("folderId", folderId);
        }
        if (memo != null) {
            setRequestParam("memo", memo);
        }
        // String.valueOf on a null groupName yields the four-character text "null", so that text
        // is sent as the name instead of the parameter being left out.
        setRequestParam("groupName", String.valueOf(groupName));
        // The long settings are sent as decimal text; for example, a publicLevel of 1 becomes "1".
        setRequestParam("publicLevel", String.valueOf(publicLevel));
        setRequestParam("enterLevel", String.valueOf(enterLevel));
        setRequestParam("rejectGroupNotice", String.valueOf(rejectGroupNotice));
        setRequestParam("groupIconId", String.valueOf(groupIconId));
    }

    @Override
    public GroupSpaceV2 execute(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        return createGroupSpace(session);
    }

    public GroupSpaceV2 createGroupSpace(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {

        // The v2group prefix is part of the relative path passed to setSessionParam.
        String resURL = "v2group/createGroupSpace.action";
        setSessionParam(session, resURL);

        String url = "https://storage.example/" + resURL;
        InputStream response = send(url);

        // Cancellation is checked before the body, so a cancelled call never parses.
        if (mbCancelled) {
            throw new CancellationException();
        }

        if (response == null) {
            throw new ECloudResponseException("No response content!");
        }
        CreateGroupSpaceResponse parser = new CreateGroupSpaceResponse();
        XmlParser.parser(parser, response);
        response.close();

        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code, parser.error._message);
        }
        return parser.groupSpace;
    }
}
