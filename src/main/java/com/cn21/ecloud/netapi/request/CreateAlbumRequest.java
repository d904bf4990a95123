/*
 * Creates a photo album with a name and memo by a GET to photo/createAlbum.action, and returns the
 * Album that AlbumParser reads from the XML reply. A missing body or a reported error ends in
 * ECloudResponseException.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.AlbumParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class CreateAlbumRequest extends ApiRequest<Album> {

    public CreateAlbumRequest(String albumName, String albumMemo) {
        super(HttpGet.METHOD_NAME);
        setRequestParam("name", albumName);
        // Both values are passed as given, with no null or empty check, unlike the optional
        // parameters of other requests here.
        setRequestParam("memo", albumMemo);
    }

    @Override
    public Album execute(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        return createAlbum(session);
    }

    public Album createAlbum(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {

        String resURL = "photo/createAlbum.action";
        setSessionParam(session, resURL);

        String url = "https://storage.example/" + resURL;
        InputStream response = send(url);

        // Cancellation takes precedence: it is checked before the body is looked at, so a
        // cancelled call never parses.
        if (mbCancelled) {
            throw new CancellationException();
        }

        if (response == null) {
            throw new ECloudResponseException("No response content!");
        }
        AlbumParser parser = new AlbumParser();
        XmlParser.parser(parser, response);
        response.close();

        // Success is checked only after the stream is closed, and the parser's error code and
        // message become the exception's content.
        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code,
                    parser.error._message);
        }
        return parser.album;
    }
}
