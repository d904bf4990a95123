/*
 * Deletes a group space by id through the v2group/cancelGroupSpace.action path; apart from that
 * path, it follows the same POST, send and close sequence as the other group-space cancel request
 * and returns null.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;

/**
 * 删除群组空间
 */
public final class CancelGroupSpaceV2Request extends ApiRequest<Void> {

    public CancelGroupSpaceV2Request(long groupSpaceId) {
        super(HttpPost.METHOD_NAME);
        // The id is sent as decimal text under the groupSpaceId parameter name.
        setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));
    }

    @Override
    public Void execute(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        return cancelGroupSpaceV2(session);
    }

    public Void cancelGroupSpaceV2(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {

        // The v2group prefix is part of the relative path handed to setSessionParam, so session
        // parameters are set for the whole v2 path.
        String resURL = "v2group/cancelGroupSpace.action";
        setSessionParam(session, resURL);

        String url = "https://storage.example/" + resURL;
        InputStream in = send(url);
        if (in != null) {
            in.close();
        }

        // A cancellation set during send still ends in CancellationException, after the stream has
        // been closed.
        if (mbCancelled) {
            throw new CancellationException();
        }
        return null;
    }
}
