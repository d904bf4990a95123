/*
 * Exchanges a space card by its serial with a GET to spaceCardExchange.action, and returns the
 * ExchangeResult that ExchangeResultHandler builds from the XML reply. A missing body or a
 * server-reported failure becomes ECloudResponseException, carrying the server's code and message
 * when they were parsed.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.ExchangeResultHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.ExchangeResult;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class SpaceCardExchangeRequest extends ApiRequest<ExchangeResult> {

    public SpaceCardExchangeRequest(String cardSerial) {
        super(HttpGet.METHOD_NAME);
        // The card serial is passed as given, without a null or empty check.
        setRequestParam("cardSerial", cardSerial);
    }

    @Override
    public ExchangeResult execute(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        return spaceCardExchange(session);
    }

    public ExchangeResult spaceCardExchange(ApiSession session)
            throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {

        String resURL = "spaceCardExchange.action";
        // Session parameters are set for the relative path before send is called.
        setSessionParam(session, resURL);

        String url = "https://storage.example/" + resURL;
        InputStream response = send(url);

        // A cancellation during send is reported here, before the body is examined.
        if (mbCancelled) {
            throw new CancellationException();
        }

        if (response == null) {
            throw new ECloudResponseException("No response content!");
        }
        ExchangeResultHandler parser = new ExchangeResultHandler();
        XmlParser.parser(parser, response);
        response.close();

        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code,
                    parser.error._message);
        }
        // The returned value is the handler's parsed result; no further checks apply after
        // success.
        return parser.exchangeResult;
    }
}
