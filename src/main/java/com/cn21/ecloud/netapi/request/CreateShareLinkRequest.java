/*
 * Creates a share link for a file by a GET to createShareLink.action, and returns the ShareLink
 * that ShareLinkHandler reads from the XML reply. A missing body or a server-reported error ends
 * in ECloudResponseException, and a cancellation seen after send ends in CancellationException.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.ShareLinkHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.ShareLink;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class CreateShareLinkRequest extends ApiRequest<ShareLink> {

    public CreateShareLinkRequest(long fileId, Short shareType) {
        super(HttpGet.METHOD_NAME);
        setRequestParam("fileId", String.valueOf(fileId));
        // shareType is optional: null omits it, and a value such as 2 is sent as "2".
        if (shareType != null) {
            setRequestParam("shareType", String.valueOf(shareType));
        }
    }

    @Override
    public ShareLink execute(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        return createShareLink(session);
    }

    public ShareLink createShareLink(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {

        String resURL = "createShareLink.action";
        setSessionParam(session, resURL);

        String url = "https://storage.example/" + resURL;
        InputStream response = send(url);

        // Cancellation is checked before the body is inspected, so a cancelled call neither parses
        // nor reports a missing body.
        if (mbCancelled) {
            throw new CancellationException();
        }

        if (response == null) {
            throw new ECloudResponseException("No response content!");
        }
        ShareLinkHandler parser = new ShareLinkHandler();
        XmlParser.parser(parser, response);
        response.close();

        // The parser's success is checked only after the stream is closed, and its code and
        // message become the exception's content.
        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code, parser.error._message);
        }
        return parser.shareLink;
    }
}
