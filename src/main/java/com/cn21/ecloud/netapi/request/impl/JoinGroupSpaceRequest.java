/*
 * Sends a GET that asks to join one group space and returns the server's JoinGroupSpaceResult. The
 * constructor fixes the group ID and an optional confirm value. execute delegates to
 * joinGroupSpace, which sets the session header, sends the request and rejects cancellation or a
 * missing body. It then parses the reply and maps any reported error to an exception.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.JoinGroupSpaceParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.JoinGroupSpaceResult;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 申请加入群空间(GET)
 */
public final class JoinGroupSpaceRequest extends ApiRequest<JoinGroupSpaceResult> {

    /**
     * groupSpaceId is always sent. confirm is passed as given and omitted when null, so the server
     * sees no confirm parameter at all rather than an empty one.
     */
    public JoinGroupSpaceRequest(long groupSpaceId, String confirm) {
        super("GET");
        setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));
        if (confirm != null) {
            setRequestParam("confirm", confirm);
        }
    }

    @Override
    public JoinGroupSpaceResult execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        return joinGroupSpace(session);
    }

    public JoinGroupSpaceResult joinGroupSpace(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        setSessionHeader(session, "v2group/joinGroupSpace.action");

        InputStream is = send("https://rest.storage.example/v2group/joinGroupSpace.action");
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null) {
            throw new ECloudResponseException("No response content!");
        }

        JoinGroupSpaceParser parser = new JoinGroupSpaceParser();
        XmlParser.parser(parser, is);
        is.close();
        // A reply that parses but reports failure is raised as ECloudResponseException with the
        // server's code and message, so callers see joinResult only on success.
        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code, parser.error._message);
        }
        return parser.joinResult;
    }
}
