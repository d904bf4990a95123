package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;

/**
 * 删除群组空间
 */
public final class CancelGroupSpaceRequest extends ApiRequest<Void> {

    public CancelGroupSpaceRequest(long groupSpaceId) {
        super(HttpPost.METHOD_NAME);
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
        send(url);

        if (mbCancelled) {
            throw new CancellationException();
        }
        return null;
    }
}
