/*
 * Commits a finished upload and returns the resulting file's details. The commit URL comes from
 * the caller, not a fixed base address. Its path serves as the resource key for both
 * setSessionParam and setSessionHeader, and the full URL is what send receives. Every constructor
 * registers the status-code handler from ResponseHandlerFactory through init, and FileDetailParser
 * parses the reply into a File.
 */
package com.cn21.ecloud.netapi.request;

import android.net.Uri;

import com.cn21.ecloud.analysis.FileDetailParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.base.ResponseHandlerFactory;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;

public final class CommitUploadRequest extends ApiRequest<File> {
    /**
     * The full commit URL as given to a constructor, parsed again on each commitUpload call.
     */
    private String mCommitUri;

    /**
     * opertype and resumePolicy are optional and are omitted when null; the upload file id is
     * always sent.
     */
    public CommitUploadRequest(long uploadfileId, String commitUri, Integer opertype, Long resumePolicy) {
        super(HttpPost.METHOD_NAME);
        mCommitUri = commitUri;
        setRequestParam("uploadFileId", String.valueOf(uploadfileId));
        if (opertype != null) {
            setRequestParam("opertype", String.valueOf(opertype));
        }
        if (null != resumePolicy) {
            setRequestParam("resumePolicy", String.valueOf(resumePolicy));
        }
        init();
    }

    /**
     * Overload resolution tries widening before boxing, so a call such as new
     * CommitUploadRequest(7, uri, 1, null) matches this albumId constructor, not the Integer
     * opertype one; pass an Integer object to reach the first constructor.
     */
    public CommitUploadRequest(long uploadfileId, String commitUri, long albumId, Long resumePolicy) {
        super(HttpPost.METHOD_NAME);
        mCommitUri = commitUri;
        setRequestParam("uploadFileId", String.valueOf(uploadfileId));
        setRequestParam("albumId", String.valueOf(albumId));
        if (null != resumePolicy) {
            setRequestParam("resumePolicy", String.valueOf(resumePolicy));
        }
        init();
    }

    /**
     * Here opertype and isLog are always sent, and the operation type comes before the commit URL
     * in the argument list.
     */
    public CommitUploadRequest(long uploadfileId, long opertype, String commitUri, long isLog, Long resumePolicy) {
        super(HttpPost.METHOD_NAME);
        mCommitUri = commitUri;
        setRequestParam("uploadFileId", String.valueOf(uploadfileId));
        setRequestParam("opertype", String.valueOf(opertype));
        setRequestParam("isLog", String.valueOf(isLog));
        if (null != resumePolicy) {
            setRequestParam("resumePolicy", String.valueOf(resumePolicy));
        }
        init();
    }

    private void init() {
        setStatusCodeHandler(ResponseHandlerFactory.createStatusCodeHandler());
    }

    @Override
    public File execute(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        return commitUpload(session);
    }

    public File commitUpload(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        final Uri uri = Uri.parse(mCommitUri);
        if (uri == null)
            throw new IllegalArgumentException("url format error!");
        // Only the path part of the commit URL, without host or query, becomes the resource key
        // for the session parameters and headers.
        String resURL = uri.getPath();
        // network param
        setSessionParam(session, resURL);
        // network header
        setSessionHeader(session, resURL);

        InputStream response = send(mCommitUri);

        if (mbCancelled) {
            throw new CancellationException();
        }

        if (response == null) {
            throw new ECloudResponseException("No response content!");
        }
        FileDetailParser parser = new FileDetailParser();
        XmlParser.parser(parser, response);
        response.close();

        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code,
                    parser.error._message);
        }
        return parser._file;
    }

}
