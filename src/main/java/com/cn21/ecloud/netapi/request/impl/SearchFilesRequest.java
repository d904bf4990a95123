package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.SearchFileListParser;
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
 * 在文件夹中搜索文件(GET)
 */
public final class SearchFilesRequest extends ApiRequest<FileList> {

    public SearchFilesRequest(long folderId, int pageNum, int pageSize, int searchType, int mediaType, int iconOption, String keyword, Boolean recursive, Integer orderBy, Integer descending) {
        super("GET");
        setRequestParam("folderId", String.valueOf(folderId));
        setRequestParam("pageNum", String.valueOf(pageNum));
        setRequestParam("pageSize", String.valueOf(pageSize));
        setRequestParam("searchType", String.valueOf(searchType));
        setRequestParam("mediaType", String.valueOf(mediaType));
        setRequestParam("iconOption", String.valueOf(iconOption));
        if (keyword != null) {
            setRequestParam("keyword", String.valueOf(keyword));
        }
        if (recursive != null) {
            setRequestParam("recursive", String.valueOf(recursive));
        }
        if (orderBy != null) {
            setRequestParam("orderBy", String.valueOf(orderBy));
        }
        if (descending != null) {
            setRequestParam("descending", String.valueOf(descending));
        }
    }

    @Override
    public FileList execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        return searchFiles(session);
    }

    public FileList searchFiles(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        setSessionHeader(session, "searchFiles.action");

        InputStream is = send("https://rest.storage.example/searchFiles.action");
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null) {
            throw new ECloudResponseException("No response content!");
        }

        SearchFileListParser parser = new SearchFileListParser();
        XmlParser.parser(parser, is);
        is.close();
        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code, parser.error._message);
        }
        return parser._fileList;
    }
}
