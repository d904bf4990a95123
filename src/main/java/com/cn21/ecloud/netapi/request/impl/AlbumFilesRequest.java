/*
 * Builds a GET request that pages through the files of one album and turns the XML reply into an
 * AlbumFileList. The constructor stores every query parameter up front. execute delegates to
 * listAlbumFiles, which sets the session header, sends the request, rejects a cancelled or
 * bodiless response, then parses.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.AlbumFileListParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.AlbumFileList;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 列出相册中的照片(GET)
 */
public final class AlbumFilesRequest extends ApiRequest<AlbumFileList> {

    /**
     * albumId, phType, pageNum and pageSize are always sent as decimal text. beginTime and endTime
     * are sent only when non-null, so a null bound is left out of the query instead of being sent
     * empty.
     */
    public AlbumFilesRequest(long albumId, String beginTime, String endTime, long phType, long pageNum, long pageSize) {
        super("GET");
        setRequestParam("albumId", String.valueOf(albumId));
        if (beginTime != null) {
            setRequestParam("beginTime", String.valueOf(beginTime));
        }
        if (endTime != null) {
            setRequestParam("endTime", String.valueOf(endTime));
        }
        setRequestParam("phType", String.valueOf(phType));
        setRequestParam("pageNum", String.valueOf(pageNum));
        setRequestParam("pageSize", String.valueOf(pageSize));
    }

    @Override
    public AlbumFileList execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        return listAlbumFiles(session);
    }

    public AlbumFileList listAlbumFiles(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        // The header gets the same action path that the send below targets, so the two strings
        // must change together.
        setSessionHeader(session, "photo/listAlbumFile.action");

        InputStream is = send("https://rest.storage.example/photo/listAlbumFile.action");
        // Cancellation is checked before the null test, so a cancelled request raises
        // CancellationException even when no body came back.
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null) {
            throw new ECloudResponseException("No response content!");
        }

        AlbumFileListParser parser = new AlbumFileListParser();
        XmlParser.parser(parser, is);
        is.close();
        // A reply can parse and still report a server error; its code and message are rethrown as
        // ECloudResponseException.
        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code, parser.error._message);
        }
        return parser.albumFileList;
    }
}
