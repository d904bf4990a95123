/*
 * Removes the star mark from a file by id with a POST to cancelStarFile.action, and reports
 * whether the server returned any body.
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

public final class CancelStarFileRequest extends ApiRequest<Boolean> {

    public CancelStarFileRequest(long fileId) {
        super(HttpPost.METHOD_NAME);
        setRequestParam("fileId", String.valueOf(fileId));
    }

    @Override
    public Boolean execute(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        return cancelStarFile(session);
    }

    public Boolean cancelStarFile(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {

        String resURL = "cancelStarFile.action";

        setSessionParam(session, resURL);

        String url = "https://storage.example/" + resURL;
        InputStream response = send(url);
        // The body is closed unread, and its content does not affect the result.
        if (response != null) {
            response.close();
        }

        if (mbCancelled) {
            throw new CancellationException();
        }
        // The local reference stays non-null after close, so the result is true whenever send
        // returned a stream and false when it returned null.
        return response != null;
    }
}
