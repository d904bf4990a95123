/*
 * Asks the server for client version information. The constructor turns nine values describing the
 * client into GET parameters, and checkClientVersion sends them to clientVersionCheck.action,
 * parses the XML reply with ClientVersionCheckHandler and returns the ClientVersionCheck it fills.
 * A missing body or a server-side error becomes an ECloudResponseException.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.ClientVersionCheckHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

/**
 * 版本升级检测
 */
public class ClientVersionCheckRequest extends ApiRequest<ClientVersionCheck> {
    public ClientVersionCheckRequest(String loginName, String clientType, String version,
            String clientSn, String model, String channelId, String clientParam,
            long md5Flag, long initiative) {
        super(HttpGet.METHOD_NAME);
        setRequestParam("loginName", loginName);
        setRequestParam("clientType", clientType);
        setRequestParam("version", version);
        setRequestParam("clientSn", clientSn);
        setRequestParam("model", model);
        setRequestParam("channelId", channelId);
        setRequestParam("clientParam", clientParam);
        // The two numeric flags are sent as decimal text, so 1 becomes "1"; the string values are
        // passed unchanged.
        setRequestParam("md5Flag", String.valueOf(md5Flag));
        setRequestParam("initiative", String.valueOf(initiative));
    }

    @Override
    public ClientVersionCheck execute(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        return checkClientVersion(session);
    }

    public ClientVersionCheck checkClientVersion(
            ApiSession session) throws ECloudResponseException,
                    ClientProtocolException, IOException, CancellationException, IllegalArgumentException {

        String resURL = "clientVersionCheck.action";

        // This method never calls setSessionParam and never uses its session argument, so no
        // session parameters are added for this path here.
        String url = "https://storage.example/" + resURL;
        InputStream response = send(url);

        // Cancellation is checked before the null check, so a cancelled call throws
        // CancellationException even when no body arrived.
        if (mbCancelled) {
            throw new CancellationException();
        }

        if (response == null) {
            throw new ECloudResponseException("No response content!");
        }
        ClientVersionCheckHandler parser = new ClientVersionCheckHandler();
        XmlParser.parser(parser, response);
        response.close();

        // On failure, the server's error code and message are rethrown; on success, the handler's
        // parsed result is returned.
        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code,
                    parser.error._message);
        }
        return parser.clientVersionCheck;
    }

}
