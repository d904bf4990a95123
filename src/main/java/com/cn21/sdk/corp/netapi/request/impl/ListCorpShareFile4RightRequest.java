/*
 * Lists the files of a corporate share through the right-scoped listing action, with optional
 * search, media-type, ordering and paging filters. The constructor always sends the corp and share
 * ids and adds each optional filter only when the caller supplies one, so omitted filters are
 * absent rather than sent empty. send then attaches session headers, issues the GET and checks for
 * cancellation. Finally it parses the reply with FileListAnalysis into the returned FileList, or
 * throws the server's code and message.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.FileListAnalysis;
import com.cn21.sdk.corp.netapi.bean.FileList;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 获取共享文件列表（按权限）
 */
public class ListCorpShareFile4RightRequest extends RestfulRequest<FileList> {
	
	 private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/listCoshareFile4Right.action";
	private static final String ACTION_NAME = "api/listCoshareFile4Right.action";

    /**
     * Optional filters use boxed types so that null means "omit". Supplied values are converted
     * with String.valueOf, so recursive Boolean.TRUE becomes "true", mediaType 3 becomes "3" and
     * pageSize 50 becomes "50".
     */
    public ListCorpShareFile4RightRequest(long corpId, long coshareId, Long parentId,
				                          String fileNameLike, Boolean recursive, Integer mediaType,
				                          String notMediaTypeStr, Integer orderBy,
				                          String order, Integer pageNum, Integer pageSize) {
        super("GET");
        setRequestParam("corpId", String.valueOf(corpId));
        setRequestParam("coshareId", String.valueOf(coshareId));
        if (parentId != null)
            setRequestParam("parentId", String.valueOf(parentId));
        // TextUtils.isEmpty skips both null and "" here, whereas notMediaTypeStr and order below
        // skip only null, so an empty string for those two is still set.
        if (!TextUtils.isEmpty(fileNameLike))
            setRequestParam("fileNameLike", fileNameLike);
        if (recursive != null)
            setRequestParam("recursive", String.valueOf(recursive));
        if (mediaType != null)
            setRequestParam("mediaType", String.valueOf(mediaType));
        if (notMediaTypeStr != null)
            setRequestParam("notMediaTypeStr", notMediaTypeStr);
        if (orderBy != null)
            setRequestParam("orderBy", String.valueOf(orderBy));
        if (order != null)
            setRequestParam("order", order);
        if (pageNum != null)
            setRequestParam("pageNum", String.valueOf(pageNum));
        if (pageSize != null)
            setRequestParam("pageSize", String.valueOf(pageSize));
    }

    @Override
    public FileList send(Session session) throws CorpResponseException, IOException, CancellationException, IllegalArgumentException {
    	// Session headers for this action are added before the request is sent.
    	addSessionHeaders(session, ACTION_NAME);
    	InputStream is = send(REQUEST_URI);
        // A cancelled listing throws before the stream is checked or parsed.
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null)
            throw new CorpResponseException("No response content!");
        
        FileListAnalysis result = new FileListAnalysis();
        Analysis.parser(result, is);
        is.close();
        // result.fileList is returned whole on success; a failed reply throws the code and message
        // from result._error.
        if (result.succeeded()) {
            return result.fileList;
        } else {
            throw new CorpResponseException(result._error._code, result._error._message);
        }
    }
}
