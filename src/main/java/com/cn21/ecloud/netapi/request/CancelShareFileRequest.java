/*
 * Cancels a share with a POST to cancelShareFile.action, identified by a share id, a file id or
 * both; the reply body is closed unread and the call returns null.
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

public final class CancelShareFileRequest extends ApiRequest<Void> {

    public CancelShareFileRequest(Long shareId, Long fileId) {
        super(HttpPost.METHOD_NAME);
        // Each id is optional: a null id leaves its parameter out instead of sending a value, and
        // with both ids null the request carries neither.
        if (shareId != null) {
            setRequestParam("shareId", String.valueOf(shareId));
        }
        if (fileId != null) {
            setRequestParam("fileId", String.valueOf(fileId));
        }
    }

    @Override
    public Void execute(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        return cancelShareFile(session);
    }

    public Void cancelShareFile(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {

        String resURL = "cancelShareFile.action";
        setSessionParam(session, resURL);

        String url = "https://storage.example/" + resURL;
        InputStream response = send(url);

        if (response != null) {
            response.close();
        }

        // A cancellation raised during send is thrown here, after the stream has been closed.
        if (mbCancelled) {
            throw new CancellationException();
        }
        return null;
    }

}
