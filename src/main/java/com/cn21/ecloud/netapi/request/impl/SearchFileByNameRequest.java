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
 * 按文件名搜索文件(GET)
 */
public final class SearchFileByNameRequest extends ApiRequest<FileList> {

    public SearchFileByNameRequest(long folderId, String fileName, int pageNum, int pageSize, int orderBy, int descending, int mediaType, String searchType, Boolean recursive, Integer iconOption, Integer catalogType) {
        super("GET");
        setRequestParam("folderId", String.valueOf(folderId));
        if (fileName != null) {
            setRequestParam("fileName", String.valueOf(fileName));
        }
        setRequestParam("pageNum", String.valueOf(pageNum));
        setRequestParam("pageSize", String.valueOf(pageSize));
        setRequestParam("orderBy", String.valueOf(orderBy));
        setRequestParam("descending", String.valueOf(descending));
        setRequestParam("mediaType", String.valueOf(mediaType));
        if (searchType != null) {
            setRequestParam("searchType", String.valueOf(searchType));
        }
        if (recursive != null) {
            setRequestParam("recursive", String.valueOf(recursive));
        }
        if (iconOption != null) {
            setRequestParam("iconOption", String.valueOf(iconOption));
        }
        if (catalogType != null) {
            setRequestParam("catalogType", String.valueOf(catalogType));
        }
    }

    @Override
    public FileList execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        return searchFilesByName(session);
    }

    public FileList searchFilesByName(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        setSessionHeader(session, "searchFileByName.action");

        InputStream is = send("https://rest.storage.example/searchFileByName.action");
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
