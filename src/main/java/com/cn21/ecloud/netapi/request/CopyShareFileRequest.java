/*
 * Copies a file that was shared to the user with a POST to copyShareFile.action, optionally into a
 * given parent folder; the body is closed unread and the call returns null.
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

public class CopyShareFileRequest extends ApiRequest<Void> {

    public CopyShareFileRequest(long sharedFileId, Long parentFolderId) {
        super(HttpPost.METHOD_NAME);
        // The value passed as sharedFileId is sent under the beSharedFileId parameter name.
        setRequestParam("beSharedFileId", String.valueOf(sharedFileId));
        // A null parentFolderId omits the parameter; any non-null value is sent as decimal text.
        if (parentFolderId != null) {
            setRequestParam("parentFolderId", String.valueOf(parentFolderId));
        }
    }

    @Override
    public Void execute(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        return copyShareFile(session);
    }

    public Void copyShareFile(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {

        String resURL = "copyShareFile.action";
        setSessionParam(session, resURL);

        String url = "https://storage.example/" + resURL;
        InputStream response = send(url);

        if (response != null) {
            response.close();
        }
        // Cancellation is checked after the stream is closed, so no stream remains open when
        // CancellationException is thrown.
        if (mbCancelled) {
            throw new CancellationException();
        }
        return null;
    }

}
