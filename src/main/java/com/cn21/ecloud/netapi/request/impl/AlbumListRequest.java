/*
 * Fetches one page of the user's albums with a GET request and parses the XML reply into an
 * AlbumList. The paging values are fixed at construction. execute simply calls listAlbums, which
 * sets the session header, sends the request, rejects cancelled or empty responses and returns the
 * parsed list.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.AlbumListHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.AlbumList;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 列出相册(GET)
 */
public final class AlbumListRequest extends ApiRequest<AlbumList> {

    /**
     * Both paging values are sent as decimal text; for example, pageNum 1 and pageSize 30 become
     * "1" and "30". No range check happens here.
     */
    public AlbumListRequest(long pageNum, long pageSize) {
        super("GET");
        setRequestParam("pageNum", String.valueOf(pageNum));
        setRequestParam("pageSize", String.valueOf(pageSize));
    }

    @Override
    public AlbumList execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        return listAlbums(session);
    }

    public AlbumList listAlbums(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        setSessionHeader(session, "photo/listAlbum.action");

        InputStream is = send("https://rest.storage.example/photo/listAlbum.action");
        // The flag is tested after send returns, so a cancel during the call surfaces here as
        // CancellationException and no parsing happens.
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null) {
            throw new ECloudResponseException("No response content!");
        }

        AlbumListHandler parser = new AlbumListHandler();
        XmlParser.parser(parser, is);
        is.close();
        // A failure reported inside the XML becomes ECloudResponseException carrying the server's
        // code and message, and albumList is not returned.
        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code, parser.error._message);
        }
        return parser.albumList;
    }
}
