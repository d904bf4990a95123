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
 * 列出最近的文件(GET)
 */
public final class RecentFilesRequest extends ApiRequest<FileList> {

    public RecentFilesRequest(long pageNum, int pageSize, int fileCatalogType) {
        super("GET");
        setRequestParam("pageNum", String.valueOf(pageNum));
        setRequestParam("pageSize", String.valueOf(pageSize));
        setRequestParam("fileCatalogType", String.valueOf(fileCatalogType));
    }

    @Override
    public FileList execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        return listRecentFiles(session);
    }

    public FileList listRecentFiles(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        setSessionHeader(session, "listRecentFiles.action");

        InputStream is = send("https://rest.storage.example/listRecentFiles.action");
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null) {
            throw new ECloudResponseException("No response content!");
        }

        FileListParser parser = new FileListParser();
        XmlParser.parser(parser, is);
        is.close();
        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code, parser.error._message);
        }
        return parser._fileList;
    }
}
