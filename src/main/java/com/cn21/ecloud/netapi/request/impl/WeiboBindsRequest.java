/*
 * Asks the server for the bound Weibo entries of the current session and returns them as a list of
 * WeiboBind. The request carries no query parameters. execute calls getWeiboBinds, which sets the
 * session header for the getMicroblogBinds action, sends a GET, rejects a cancelled or empty
 * response, parses the XML and raises any server error.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.WeiboBindHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.WeiboBind;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 查询已绑定的微博(GET)
 */
public final class WeiboBindsRequest extends ApiRequest<List<WeiboBind>> {

    /**
     * Only the HTTP method is set; the request adds no parameters of its own.
     */
    public WeiboBindsRequest() {
        super("GET");
    }

    @Override
    public List<WeiboBind> execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        return getWeiboBinds(session);
    }

    public List<WeiboBind> getWeiboBinds(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        setSessionHeader(session, "getMicroblogBinds.action");

        InputStream is = send("https://rest.storage.example/getMicroblogBinds.action");
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null) {
            throw new ECloudResponseException("No response content!");
        }

        WeiboBindHandler parser = new WeiboBindHandler();
        XmlParser.parser(parser, is);
        is.close();
        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code, parser.error._message);
        }
        // The list is returned straight from the handler's weiboBinds field after the success
        // check; this method neither copies it nor tests it for null.
        return parser.weiboBinds;
    }
}
