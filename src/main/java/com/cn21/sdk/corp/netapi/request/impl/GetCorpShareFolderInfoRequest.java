/*
 * Fetches the metadata of one folder inside a corporate share. It sends a GET with the corp, share
 * and file ids, parses the reply with FolderAnalysis, and returns the parsed Folder or throws the
 * server's error code and message.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.FolderAnalysis;
import com.cn21.sdk.corp.netapi.bean.Folder;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 获取共享目录信息
 *
 */
public class GetCorpShareFolderInfoRequest extends RestfulRequest<Folder> {
    private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/getCoshareFileInfo.action";
    private static final String ACTION_NAME = "api/getCoshareFileInfo.action";

    /**
     * All three ids are always set and are sent as decimal text, so corpId 42 becomes the
     * parameter value "42".
     */
    public GetCorpShareFolderInfoRequest(long corpId, long coshareId, long fileId) {
        super("GET");
        setRequestParam("corpId", String.valueOf(corpId));
        setRequestParam("coshareId", String.valueOf(coshareId));
        setRequestParam("fileId", String.valueOf(fileId));
    }

    @Override
    public Folder send(Session session) throws CorpResponseException, IOException, CancellationException, IllegalArgumentException {
        // Session headers for this action name are added before send(REQUEST_URI) issues the
        // request.
        addSessionHeaders(session, ACTION_NAME);
        InputStream is = send(REQUEST_URI);
        // Cancellation is checked before the null check, so a cancelled call raises
        // CancellationException even when no stream came back.
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null)
            throw new CorpResponseException("No response content!");
        
        FolderAnalysis result = new FolderAnalysis();
        // The finally block closes the stream whether parsing returns or throws.
        try {
            Analysis.parser(result, is);
        } finally {
            is.close();
        }
        // On failure, the code and message held in result._error become the CorpResponseException.
        if (result.succeeded()) {
            return result.folder;
        } else {
            throw new CorpResponseException(result._error._code, result._error._message);
        }
    }
}
