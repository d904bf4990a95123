/*
 * Deletes a group space by id with a POST to cancelGroupSpace.action; the body is ignored, so the
 * call either returns null or throws.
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
public final class CancelGroupSpaceRequest extends ApiRequest<Void> {

    public CancelGroupSpaceRequest(long groupSpaceId) {
        super(HttpPost.METHOD_NAME);
        // The long id is sent as its decimal text; for example, 42 becomes "42".
        setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));
    }

    @Override
    public Void execute(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        return cancelGroupSpace(session);
    }

    public Void cancelGroupSpace(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {

        String resURL = "cancelGroupSpace.action";
        setSessionParam(session, resURL);

        String url = "https://storage.example/" + resURL;
        // The stream is closed without being read, so any error content in the body is not
        // inspected here.
        InputStream is = send(url);
        if (is != null) {
            is.close();
        }

        // Cancellation is checked after the stream is closed, so the stream is never left open
        // when CancellationException is thrown.
        if (mbCancelled) {
            throw new CancellationException();
        }
        return null;
    }
}
