/*
 * Searches files under a folder within a given group space and returns the matches as a FileList.
 * The constructor always sends the folder, group space, recursion, file type, icon and media
 * options, and adds ordering and paging only when they are given. execute calls
 * searchFilesInFolder, which sets the session header, sends a GET to the searchFilesInFolder
 * action and rejects cancellation or an empty body. It then parses the reply with the group file
 * parser.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.GroupFileListParser;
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
 * 在文件夹及其子文件夹中搜索文件(GET)
 */
public final class SearchFilesInFolderRequest extends ApiRequest<FileList> {

    /**
     * orderBy, descending, pageNum and pageSize are boxed so that null can mean "leave it out".
     * For example, descending Boolean.TRUE is sent as "true", while a null descending drops the
     * parameter. groupSpaceId is always sent; SearchFilesRequest has no such parameter.
     */
    public SearchFilesInFolderRequest(long folderId, long groupSpaceId, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) {
        super("GET");
        setRequestParam("folderId", String.valueOf(folderId));
        setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));
        setRequestParam("recursive", String.valueOf(recursive));
        setRequestParam("fileType", String.valueOf(fileType));
        setRequestParam("iconOption", String.valueOf(iconOption));
        setRequestParam("mediaType", String.valueOf(mediaType));
        setRequestParam("mediaAttr", String.valueOf(mediaAttr));
        if (orderBy != null) {
            setRequestParam("orderBy", String.valueOf(orderBy));
        }
        if (descending != null) {
            setRequestParam("descending", String.valueOf(descending));
        }
        if (pageNum != null) {
            setRequestParam("pageNum", String.valueOf(pageNum));
        }
        if (pageSize != null) {
            setRequestParam("pageSize", String.valueOf(pageSize));
        }
    }

    @Override
    public FileList execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        return searchFilesInFolder(session);
    }

    public FileList searchFilesInFolder(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        setSessionHeader(session, "searchFilesInFolder.action");

        InputStream is = send("https://rest.storage.example/searchFilesInFolder.action");
        // Cancellation takes priority over both the null check and parsing.
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null) {
            throw new ECloudResponseException("No response content!");
        }

        // A group's folders are listed with their creators, as GroupFolder and GroupFile.
        GroupFileListParser parser = new GroupFileListParser();
        XmlParser.parser(parser, is);
        is.close();
        // A failure flagged in the XML becomes ECloudResponseException; otherwise _fileList is
        // returned.
        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code, parser.error._message);
        }
        return parser._fileList;
    }
}
