/*
 * Lists one page of files shared with the current user by others and parses the XML into a
 * BeSharedFileList. The constructor records four integer options. execute forwards to
 * listBeSharedFiles, which sets the session header for the same action it sends to and rejects a
 * cancelled or bodiless response. It then parses the reply and checks it for a server error.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.BeSharedFileListHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.BeSharedFileList;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 列出别人分享给我的文件(GET)
 */
public final class BeSharedFileListRequest extends ApiRequest<BeSharedFileList> {

    /**
     * All four options are required and always sent. includeFolder and iconOption pass through as
     * raw integers, so their meaning is set by the server, not by this class.
     */
    public BeSharedFileListRequest(int includeFolder, int pageNum, int pageSize, int iconOption) {
        super("GET");
        setRequestParam("includeFolder", String.valueOf(includeFolder));
        setRequestParam("pageNum", String.valueOf(pageNum));
        setRequestParam("pageSize", String.valueOf(pageSize));
        setRequestParam("iconOption", String.valueOf(iconOption));
    }

    @Override
    public BeSharedFileList execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        return listBeSharedFiles(session);
    }

    public BeSharedFileList listBeSharedFiles(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        setSessionHeader(session, "listBeSharedFiles.action");

        InputStream is = send("https://rest.storage.example/listBeSharedFiles.action");
        // A cancel flag set while send ran takes priority over any stream that was returned.
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null) {
            throw new ECloudResponseException("No response content!");
        }

        BeSharedFileListHandler parser = new BeSharedFileListHandler();
        XmlParser.parser(parser, is);
        is.close();
        // A parsed failure becomes ECloudResponseException with the server's error code and
        // message.
        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code, parser.error._message);
        }
        return parser.beSharedFileList;
    }
}
