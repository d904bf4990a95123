/*
 * Creates a folder under a parent folder by a POST to createFolder.action, and returns the Folder
 * that FolderParser builds from the XML reply. The two constructors differ only by an added
 * relativePath parameter, and both always send parentFolderId and folderName. The send, cancel
 * check, parse and error steps follow the same order as the other parsing requests here.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.FolderParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;

public final class CreateFolderRequest2 extends ApiRequest<Folder> {

    public CreateFolderRequest2(long parentFolderId, String folderName) {
        super(HttpPost.METHOD_NAME);
        setRequestParam("parentFolderId", String.valueOf(parentFolderId));
        setRequestParam("folderName", folderName);
    }

    /**
     * relativePath is sent as given, alongside the parent id and folder name.
     */
    public CreateFolderRequest2(long parentFolderId, String relativePath, String folderName) {
        super(HttpPost.METHOD_NAME);
        setRequestParam("parentFolderId", String.valueOf(parentFolderId));
        setRequestParam("relativePath", relativePath);
        setRequestParam("folderName", folderName);
    }

    @Override
    public Folder execute(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        return createFolder(session);
    }

    public Folder createFolder(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {

        String resURL = "createFolder.action";
        setSessionParam(session, resURL);

        String url = "https://storage.example/" + resURL;
        InputStream response = send(url);

        // A cancellation is reported before a missing body, so a cancelled call throws
        // CancellationException even when send returned null.
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (response == null) {
            throw new ECloudResponseException("No response content!");
        }
        FolderParser parser = new FolderParser();
        XmlParser.parser(parser, response);
        response.close();

        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code,
                    parser.error._message);
        }
        // On success the parsed folder is returned; a failed reply raises ECloudResponseException
        // with the server's code and message.
        return parser._folder;
    }
}
