/*
 * Lists one page of files in a folder filtered by media type, via GET on the listFiles action, and
 * parses the XML into a FileList. The constructor records the folder, recursion, icon and media
 * options plus paging. execute passes control to listFilesByType, which sets the session header,
 * sends the request and rejects cancellation or an empty body. It then parses the reply and turns
 * a reported error into an exception.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.FileListParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 按媒体类型列出文件(GET)
 */
public final class ListFilesByTypeRequest extends ApiRequest<FileList> {

    /**
     * All seven values are required and always sent as decimal text. recursive, iconOption,
     * mediaType and mediaAttr are raw integer codes whose meaning the server defines.
     */
    public ListFilesByTypeRequest(long folderId, int recursive, int iconOption, int mediaType, int mediaAttr, int pageNum, int pageSize) {
        super("GET");
        setRequestParam("folderId", String.valueOf(folderId));
        setRequestParam("recursive", String.valueOf(recursive));
        setRequestParam("iconOption", String.valueOf(iconOption));
        setRequestParam("mediaType", String.valueOf(mediaType));
        setRequestParam("mediaAttr", String.valueOf(mediaAttr));
        setRequestParam("pageNum", String.valueOf(pageNum));
        setRequestParam("pageSize", String.valueOf(pageSize));
    }

    @Override
    public FileList execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        return listFilesByType(session);
    }

    public FileList listFilesByType(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        setSessionHeader(session, "listFiles.action");

        InputStream is = send("https://rest.storage.example/listFiles.action");
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null) {
            throw new ECloudResponseException("No response content!");
        }

        // FileListParser exposes its result as _fileList. The two search requests return the same
        // FileList type but use their own parsers.
        FileListParser parser = new FileListParser();
        XmlParser.parser(parser, is);
        is.close();
        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code, parser.error._message);
        }
        return parser._fileList;
    }
}
