/*
 * Cancels the safe-mobile setting using a cancel key sent with GET. Unlike the other void requests
 * here, it parses the reply with BaseXmlHandler, so a failure reported by the server becomes an
 * ECloudResponseException carrying the server's code and message.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.BaseXmlHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class CancelSafeMobileRequest extends ApiRequest<Void> {

    public CancelSafeMobileRequest(String cancelKey) {
        super(HttpGet.METHOD_NAME);
        setRequestParam("cancelKey", cancelKey);
    }

    @Override
    public Void execute(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        return cancelSafeMobile(session);
    }

    public Void cancelSafeMobile(ApiSession session) throws ECloudResponseException,
            IOException, CancellationException, IllegalArgumentException {

        String resURL = "cancelSafeMobile.action";
        setSessionParam(session, resURL);

        String url = "https://storage.example/" + resURL;
        InputStream response = send(url);

        // 解析response
        if (response != null) {
            // A null response is accepted silently; only a non-null body is parsed and checked.
            BaseXmlHandler parser = new BaseXmlHandler();
            XmlParser.parser(parser, response);
            // The stream is closed after parsing and before the success check, so a failure is
            // thrown with the stream already closed.
            response.close();
            if (!parser.succeeded()) {
                throw new ECloudResponseException(parser.error._code,
                        parser.error._message);
            }
        }

        // Cancellation is checked last, so a parse failure is thrown in preference to a
        // cancellation.
        if (mbCancelled) {
            throw new CancellationException();
        }
        return null;
    }
}
