/*
 * Uploads a local file over HTTP by one of three paths: a resumable POST to a gateway, a resumable
 * PUT to a family space followed by a commit request, or a single PUT of the whole file. Each path
 * first asks a gateway or family service for the upload status or URL. It then builds headers,
 * seeks a RandomAccessFile past the bytes the server already holds, and streams the rest through
 * InternalFileStream, which counts bytes and throttles progress callbacks through onBytesRead.
 * Afterwards it checks the status code, reports final progress and commit, and throws
 * CancellationException if the agent was aborted. The throttle fields mLastPublishBytes and
 * mLastPublishTime are shared by every upload this agent runs.
 */
package com.cn21.sdk.family.netapi.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.cn21.sdk.family.Constant;
import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.FamilyService;
import com.cn21.sdk.family.netapi.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.GatewayService;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.UploadService;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FileAnalysis;
import com.cn21.sdk.family.netapi.analysis.GatewayErrorAnalysis;
import com.cn21.sdk.family.netapi.bean.GatewayMessage;
import com.cn21.sdk.family.netapi.bean.GatewayUploadFileStatus;
import com.cn21.sdk.family.netapi.bean.UploadFileStatus;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.netapi.param.HttpContext;
import com.cn21.sdk.family.netapi.request.StatusCodeResolver;
import com.cn21.sdk.family.netapi.request.StatusCodeResolverHelper;
import com.cn21.sdk.family.netapi.request.impl.CommitUploadFileRequest;
import com.cn21.sdk.family.netapi.util.HelperUtil;
import com.cn21.sdk.family.netapi.util.PrintInputStream;
import com.cn21.sdk.util.DLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.InputStreamEntity;

public class UploadServiceAgent extends AbstractService<BasicServiceParams> implements UploadService {

    /**
     * Log tags that mark lines for outgoing requests and incoming responses in debug output.
     */
    private static final String REQUEST_SEND_TAG = ">>";
    private static final String REQUEST_RECEVIE_TAG = "<<";

    /**
     * Progress is published when at least 16 KiB have been read since the last event, or when 1500
     * ms have passed since it, whichever comes first.
     */
    private static final long UPLOAD_PUBLISH_INTERVAL = 1500;
    private static final long UPLOAD_BYTES_TO_PUBLISH = 16 * 1024;

    private static final int DEFAULT_CONN_TIME_OUT = FamilyConfig.DEFAULT_CONNECTION_TIMEOUT;
    private static final int DEFAULT_SEND_TIME_OUT = FamilyConfig.DEFAULT_SEND_TIMEOUT;
    private static final int DEFAULT_RECV_TIME_OUT = FamilyConfig.DEFAULT_RECEIVE_TIMEOUT;

    // 保存当前通行证
    private Session mSession;

    /**
     * Checks each upload response's status code before the body is used; the family paths catch
     * the FamilyResponseException it throws and rethrow it.
     */
    private StatusCodeResolver mStatusCodeResolver = StatusCodeResolverHelper.createTransferResolver();

    /**
     * Time of the last progress event; it is not reset between uploads, so the first chunk of a
     * new upload may publish at once.
     */
    private long mLastPublishTime;

    /**
     * Byte count at the last progress event; each upload seeds it with its starting offset so the
     * 16 KiB step counts only newly sent bytes.
     */
    private long mLastPublishBytes;

    // 上传文件断点策略
    private Long mResumePolicy = Constant.FILE_UPLOAD_RESUMEPOLICY_FLAG;

    /**
     * Default timeouts are set on the params before applyServiceParams, so the inherited HTTP
     * client is configured with them.
     */
    public UploadServiceAgent(Session session) {
        mSession = session;
        mParams = new BasicServiceParams();
        mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
        mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
        mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
        applyServiceParams(mParams);
    }

    /**
     * The inherited reset() runs before the session is swapped, so later uploads add session
     * headers and signatures from the new session.
     */
    public void resetSession(Session session) {
        reset();
        mSession = session;
    }

    /**
     * Result is the "filefullpath" from the gateway reply, or fullDirPath + "/" + fileFullName
     * when the gateway already holds a file with the same md5; otherwise it is null.
     */
    public String uploadFileToGateway(String uploadUrl, String fullDirPath, File file, String fileFullName, String mD5_16Str,
            long applicationTypeId, UploadObserver observer) throws FamilyResponseException, IOException, CancellationException {
        if (TextUtils.isEmpty(uploadUrl)) {
            throw new FamilyResponseException("request uri is null");
        }
        GatewayService gatewayService = FamilyServiceFactory.get().createGatewayService(uploadUrl);
        // fileStatus.size is the number of bytes the gateway already stores, used below as the
        // resume offset.
        GatewayUploadFileStatus fileStatus = gatewayService.getUploadFileStatus(4, fullDirPath, fileFullName, null, mD5_16Str, applicationTypeId);
           
        if (fileStatus == null) {
            throw new FamilyResponseException("GatewayUploadFileStatus is null");
        }
        String json = null;
        final long fileLength = file.length();
        // 文件数据存在且已经传输完毕, 则忽略此阶段
        if (fileStatus.exist == 0 || ( fileLength > 0 && fileStatus.size < fileLength )) {
            // The transfer runs when the gateway reports no file, or a non-empty file it holds
            // only in part. Example: length 100000 and size 40000 give startpos 40000 and an
            // entity of 60000 bytes.
            HttpPost request = new HttpPost(uploadUrl);
            if(!TextUtils.isEmpty(fullDirPath)){
            	// Names are URL-encoded in UTF-8 so non-ASCII paths fit in an HTTP header.
            	request.setHeader("dirpath", URLEncoder.encode(fullDirPath, "utf-8"));
            }
            if(!TextUtils.isEmpty(fileFullName)){
        		request.setHeader("filename", URLEncoder.encode(fileFullName, "utf-8"));
            }
            request.setHeader("filesize", String.valueOf(fileLength));
            // String.valueOf turns a null md5 into the text "null" rather than failing.
            request.setHeader("md5", String.valueOf(mD5_16Str));
            request.setHeader("startpos", String.valueOf(fileStatus.size));
            mLastPublishBytes = fileStatus.size;

            RandomAccessFile dfile = new RandomAccessFile(file, "r");
            // The FileInputStream shares the RandomAccessFile's descriptor and so its position,
            // which makes the stream begin at the seek offset.
            dfile.seek(fileStatus.size);
            // The counter starts at the offset, so progress values are absolute positions in the
            // file, not bytes sent in this request.
            InternalFileStream istream = new InternalFileStream(new FileInputStream(dfile.getFD()), fileStatus.size, observer);
            // The declared content length is only the remaining bytes after the resume offset.
            request.setEntity(new InputStreamEntity(istream, fileLength - fileStatus.size));

            if (FamilyConfig.DEBUG) {
                dumpRequest(request, null);
            }

            try {
                // Executing the request reads the entity stream, which drives the onBytesRead
                // progress callbacks during the send.
                HttpResponse httpResponse = mHttpClient.execute(request);
                final int statusCode = httpResponse.getStatusLine().getStatusCode();
                mResponseHeaders = httpResponse.getAllHeaders();
                if (FamilyConfig.DEBUG) {
                    DLog.d(REQUEST_RECEVIE_TAG, "status line = " + httpResponse.getStatusLine());
                }
                InputStream in = (httpResponse.getEntity() == null) ? null : httpResponse.getEntity().getContent();
                if (mStatusCodeResolver != null) {
                    mStatusCodeResolver.handleStatusCode(statusCode, in, false);
                }
                // mBytesRead includes the starting offset, so a complete upload ends equal to
                // fileLength.
                long readBytes = istream.mBytesRead;
                if (readBytes != fileLength) {
                    DLog.w(DownloadServiceAgent.class.getSimpleName(), "Bytes read not equal to the file length! read:"
                            + readBytes + " file length:" + fileLength);
                }

                if (observer != null) {
                    observer.onProgress(this, readBytes);
                }
                if (in == null) {
                    throw new FamilyResponseException("No response content!");
                }
                
                Gson gson = new Gson();
                // The body is URL-decoded before JSON parsing; a non-empty message for the result
                // code is thrown as the error.
                GatewayMessage msg = gson.fromJson(inputStream2String(in), GatewayMessage.class);
       	     	String strError = GatewayErrorAnalysis.getErrorMesage(msg.result);
       	     	if (!TextUtils.isEmpty(strError)) {
       	     		throw new FamilyResponseException(strError); 
       	     	}
       	     	Type type = new TypeToken<Map<String, Object>>(){}.getType();
       	     	// The message content is itself a JSON object string, parsed again into a map to
       	     	// read the "filefullpath" key.
       	     	Map<String, Object> map = gson.fromJson(msg.content, type);
       	     	json = (String)map.get("filefullpath");
                DLog.d(REQUEST_RECEVIE_TAG, "uploadResult = " + json);

            } finally {
                // The file is closed before the request is aborted; abort runs on success too and
                // releases the connection.
                if (dfile != null) {
                    try {
                        dfile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                request.abort();
            }
        }
        
        
        
        if(!TextUtils.isEmpty(fileStatus.md5) && fileStatus.md5.equals(mD5_16Str)){ //秒传成功
        	// A matching md5 from the status call replaces any reply path with fullDirPath + "/" +
        	// fileFullName.
        	json = new StringBuilder(String.valueOf(fullDirPath)).append("/").append(fileFullName).toString();
        }
        // onCommitFile fires only when a path was obtained, either from the reply or from the md5
        // match.
        if (observer != null && json != null) {
            observer.onCommitFile(this);
        }
        // Cancellation is checked after the transfer, so an abort during the upload surfaces as
        // CancellationException instead of a result.
        if (mbAborted) {
            throw new CancellationException();
        }
        return json;
    }
    

    /**
     * Runs three steps in order: fetch the upload status, PUT the missing bytes, then commit, and
     * returns the File built from the commit response.
     */
    public com.cn21.sdk.family.netapi.bean.File uploadFileToFamily(long familyId, long uploadFileId, File file,
            String fileName, UploadObserver observer) throws FamilyResponseException, IOException,
            CancellationException {

        FamilyService familyService = FamilyServiceFactory.get().createFamilyService(mSession);

        String path = null;
        //先获取上传文件的状态
        familyService.setHttpContext(getHttpContext());
        // The status call runs with this agent's HttpContext, which is detached again right after
        // so the family service does not keep it.
        UploadFileStatus fileStatus = familyService.getUploadFileStatus(familyId, uploadFileId, mResumePolicy);

        familyService.setHttpContext(null);

        // The server Date from the status response is reused to sign the PUT; when it is absent,
        // date stays empty and no Date or Signature header is sent.
        Header[] dates = familyService.getLastResponseHeaders("Date");
        String date = "";
        if(dates != null && dates.length > 0){
        	date = dates[0].getValue();
        }

        final long fileLength = file.length();

        // 文件数据存在且已经传输完毕, 则忽略此阶段
        if (!fileStatus.fileDataExists && (fileLength > 0) && fileStatus.size < fileLength) {

            // The PUT is skipped when the server has the data, the file is empty, or the stored
            // size already reaches the length; the flow then goes straight to commit.
            HttpPut request = new HttpPut(fileStatus.fileUploadUrl);
            // The URL path is needed for both the session header and the signature.
            Uri u = Uri.parse(fileStatus.fileUploadUrl);
            if (u == null) {
                throw new IllegalArgumentException("url format error!");
            }
            path = u.getPath();
            HttpContext context = getHttpContext();
            if (context != null) {
                context.setUrl(fileStatus.fileUploadUrl);
            }

            HelperUtil.addSessionHeader(request, mSession, path);
            
            if(!TextUtils.isEmpty(date)){
            	request.setHeader("Date", date);
                // The signature is computed from the path, session key and secret, the method
                // (PUT) and the same Date value sent in the header.
                request.setHeader("Signature", HelperUtil.getSignatrue(path, mSession.getSessionKey(), mSession.getSessionSecret(), request.getMethod(), date));
            }

            if(mResumePolicy != null){
                request.setHeader("ResumePolicy", mResumePolicy.toString());
            }
           
            request.setHeader("FamilyId", String.valueOf(familyId));
            request.setHeader("UploadFileId", String.valueOf(uploadFileId));
            // UploadFileRange gives the server the offset at which this body starts, matching the
            // seek below.
            request.setHeader("UploadFileRange", String.valueOf(fileStatus.size)); // 已上传多少数据
            mLastPublishBytes = fileStatus.size;

            RandomAccessFile dfile = new RandomAccessFile(file, "r");
            dfile.seek(fileStatus.size); // 跳过已上传部分

            InternalFileStream istream = new InternalFileStream(new FileInputStream(dfile.getFD()), fileStatus.size,
                    observer);
            request.setEntity(new InputStreamEntity(istream, fileLength - fileStatus.size));

            if (FamilyConfig.DEBUG) {
                dumpRequest(request, null);
            }

            try {
                HttpResponse httpResponse = mHttpClient.execute(request);
                final int statusCode = httpResponse.getStatusLine().getStatusCode();
                mResponseHeaders = httpResponse.getAllHeaders();
                if (FamilyConfig.DEBUG) {
                    DLog.d(REQUEST_RECEVIE_TAG, "status line = " + httpResponse.getStatusLine());
                }
                InputStream in = (httpResponse.getEntity() == null) ? null : httpResponse.getEntity().getContent();
                try {
                    if (mStatusCodeResolver != null) {
                        mStatusCodeResolver.handleStatusCode(statusCode, in, false);
                    }
                } catch (FamilyResponseException e) {
                    if (FamilyConfig.httpRspListener != null) {
                        HashMap<String, Object> args = new HashMap<String, Object>();
                        args.put("url", fileStatus.fileUploadUrl);
                        args.put("fileId", uploadFileId);
                        args.put("statusCode", e.getStatusCode());
                        args.put("errorCode", e.getErrorCodeStr());
                        FamilyConfig.httpRspListener.onHttpRspErr(2, args);
                    }
                    throw e;
                }

                long readBytes = istream.mBytesRead;
                if (readBytes != fileLength) {
                    DLog.w(UploadServiceAgent.class.getSimpleName(), "Bytes read not equal to the file length! read:"
                            + readBytes + " file length:" + fileLength);
                }

                if (observer != null) {
                    observer.onProgress(this, readBytes);
                }
            } finally {
                if (dfile != null) {
                    try {
                        dfile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                request.abort();
            }
        }

        // onCommitFile fires even when the PUT was skipped, because the commit always follows.
        if (observer != null) {
            observer.onCommitFile(this);
        }

        if (mbAborted) {
            throw new CancellationException();
        }

        // The Date from this agent's last response headers replaces the status Date when present,
        // and is used to sign the commit.
        Header[] values = getLastResponseHeaders("Date");
        if(values != null && values.length > 0){
        	date = values[0].getValue();
        }

        return commitUploadFile(familyId, uploadFileId, fileStatus.fileCommitUrl, date);
    }

    /**
     * Sends the commit with this agent's HTTP client and context, signed by the current session,
     * and returns the File it parses.
     */
    private com.cn21.sdk.family.netapi.bean.File commitUploadFile(long familyId, long uploadFileId, String commitUrl, String date)
            throws FamilyResponseException, IOException, CancellationException {
        CommitUploadFileRequest request = new CommitUploadFileRequest(familyId, uploadFileId, commitUrl, date, mResumePolicy);
        return request.setHttpClient(mHttpClient).setHttpContext(getHttpContext()).send(mSession);
    }

    /**
     * Sends the whole file in one PUT with no resume offset and returns the File parsed from the
     * response body.
     */
    public com.cn21.sdk.family.netapi.bean.File putFileToFamily(long familyId, Long parentId, File file, String md5, UploadObserver observer) throws FamilyResponseException, IOException, CancellationException {

        FamilyService familyService = FamilyServiceFactory.get().createFamilyService(mSession);
        String fileUploadUrl = familyService.getPutUploadUrl(familyId);
        String date = null;
        // Headers are read right after getPutUploadUrl, so the Date used for signing comes from
        // that response.
        Header[] values = familyService.getLastResponseHeaders("Date");
        if (TextUtils.isEmpty(fileUploadUrl)) {
            throw new FamilyResponseException("fileUploadUrl is null");
        }
        final long fileLength = file.length();
        String fileName = file.getName();
        HttpPut request = new HttpPut(fileUploadUrl);
        Uri u = Uri.parse(fileUploadUrl);
        if (u == null) {
            throw new IllegalArgumentException("url format error!");
        }

        HttpContext context = getHttpContext();

        if (context != null) {
            context.setUrl(fileUploadUrl);
        }

        String path = u.getPath();
        HelperUtil.addSessionHeader(request, mSession, path);
        if(values != null && values.length > 0){
        	date = values[0].getValue();
        }
        
        if(!TextUtils.isEmpty(date)){
        	request.setHeader("Date", date);
            request.setHeader("Signature", HelperUtil.getSignatrue(path, mSession.getSessionKey(), mSession.getSessionSecret(), request.getMethod(), date));
        }

        request.setHeader("FamilyId", String.valueOf(familyId));
        // A null parentId is sent as an empty ParentId header.
        request.setHeader("ParentId", String.valueOf(parentId != null ? parentId : ""));
        // Uri.encode escapes the file name so it fits in a header.
        request.setHeader("FileName", Uri.encode(fileName));
        request.setHeader("FileMD5", md5);
        if(mResumePolicy != null){
            request.setHeader("ResumePolicy", mResumePolicy.toString());
        }

        // The throttle baseline starts at zero because the whole file is sent from the beginning.
        mLastPublishBytes = 0;

        RandomAccessFile dfile = new RandomAccessFile(file, "r");
        InternalFileStream istream = new InternalFileStream(new FileInputStream(dfile.getFD()), 0, observer);
        request.setEntity(new InputStreamEntity(istream, fileLength));

        if (FamilyConfig.DEBUG) {
            dumpRequest(request, null);
        }

        com.cn21.sdk.family.netapi.bean.File result = null;
        try {
            HttpResponse httpResponse = mHttpClient.execute(request);
            final int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (FamilyConfig.DEBUG) {
                DLog.d(REQUEST_RECEVIE_TAG, "status line = " + httpResponse.getStatusLine());
            }
            InputStream in = (httpResponse.getEntity() == null) ? null : httpResponse.getEntity().getContent();
            try {
                if (mStatusCodeResolver != null) {
                    mStatusCodeResolver.handleStatusCode(statusCode, in, false);
                }
            } catch (FamilyResponseException e) {
                if (FamilyConfig.httpRspListener != null) {
                    HashMap<String, Object> args = new HashMap<String, Object>();
                    args.put("url", fileUploadUrl);
                    args.put("statusCode", e.getStatusCode());
                    args.put("errorCode", e.getErrorCodeStr());
                    FamilyConfig.httpRspListener.onHttpRspErr(2, args);
                }
                throw e;
            }

            long readBytes = istream.mBytesRead;
            if (readBytes != fileLength) {
                DLog.w(UploadServiceAgent.class.getSimpleName(), "Bytes read not equal to the file length! read:"
                        + readBytes + " file length:" + fileLength);
            }

            if (observer != null) {
                observer.onProgress(this, readBytes);
            }

            if (in == null) {
                throw new FamilyResponseException("No response content!");
            }

            // The response is parsed through FileAnalysis, and its error code and message become
            // the exception when parsing reports failure.
            PrintInputStream printIn = new PrintInputStream(in);
            FileAnalysis fileAnalysis = new FileAnalysis();
            Analysis.parser(fileAnalysis, printIn);
            in.close();
            if (fileAnalysis.succeeded()) {
                result = fileAnalysis.file;
            } else {
                throw new FamilyResponseException(fileAnalysis._error._code, fileAnalysis._error._message);
            }
        } finally {
            if (dfile != null) {
                try {
                    dfile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Abort in finally releases the connection whether parsing succeeded or threw.
            request.abort();
        }

        if (observer != null) {
            observer.onCommitFile(this);
        }

        if (mbAborted) {
            throw new CancellationException();
        }

        return result;
    }

    /**
     * Logs the request line, every header and any form params; every call here passes null params.
     */
    protected final void dumpRequest(HttpRequestBase request, ArrayList<NameValuePair> params) {
        DLog.d(REQUEST_SEND_TAG, request.getRequestLine().toString());
        Header[] values = request.getAllHeaders();
        if (values != null) {
            for (Header v : values) {
                DLog.d(REQUEST_SEND_TAG, v.toString());
            }
        }
        if (params != null) {
            for (NameValuePair nv : params) {
                DLog.d(REQUEST_SEND_TAG, nv.toString());
            }
        }
    }

    /**
     * Publishes progress to a non-null observer when the byte or time threshold is crossed.
     * Example: last published 40000, now 56384 gives 16384 ≥ 16384, so it publishes and stores
     * 56384 and the current time.
     */
    protected void onBytesRead(long numReadBytes, long numReadBytesStep, UploadObserver observer) {
        if (observer != null) {
            // 上传进度回调
            long currentTime = System.currentTimeMillis();
            if (numReadBytes - mLastPublishBytes >= UPLOAD_BYTES_TO_PUBLISH
                    || (currentTime - mLastPublishTime) >= UPLOAD_PUBLISH_INTERVAL) {
                observer.onProgress(this, numReadBytes);
                DLog.d("Upload", "Bytes upload: " + numReadBytes);
                mLastPublishBytes = numReadBytes;
                mLastPublishTime = currentTime;
            }
        }
    }

    /**
     * Counts bytes read by the HTTP client and feeds each read into onBytesRead; mBytesRead is
     * read back after execute for the final progress call.
     */
    private class InternalFileStream extends FilterInputStream {

        public UploadObserver mObserver;

        public long mBytesRead = 0;

        /**
         * offset seeds mBytesRead so counts continue from the resume position.
         */
        protected InternalFileStream(InputStream in, long offset, UploadObserver ob) {
            super(in);
            mObserver = ob;
            mBytesRead = offset;
        }

        public int read() throws IOException {
            int n = super.read();
            if (n >= 0) {
                // The post-increment reports the count before this byte is added; end of stream
                // (-1) reports nothing.
                onBytesRead(mBytesRead++, 1, mObserver);
            }
            return n;
        }

        public int read(byte[] buffer, int byteOffset, int byteLength) throws IOException {
            int n = super.read(buffer, byteOffset, byteLength);
            if (n >= 0) {
                // The total reported is the count before this chunk; n is added afterwards, and -1
                // at end of stream is not counted.
                onBytesRead(mBytesRead, n, mObserver);
                mBytesRead += n;
            }
            return n;
        }

        @Override
        public int read(byte[] buffer) throws IOException {
            // Routes through the counting three-argument read so each chunk is counted exactly
            // once.
            return this.read(buffer, 0, buffer.length);
        }
    }

    /**
     * Reads the whole stream into memory, turns it into text with the platform default charset,
     * then URL-decodes it as UTF-8. Both streams are closed in the finally block.
     */
    protected String inputStream2String(InputStream in) throws IOException {

        ByteArrayOutputStream bo = new ByteArrayOutputStream();

        try {
            byte[] buff = new byte[4096];
            int n = 0;
            while ((n = in.read(buff)) != -1) {
                bo.write(buff, 0, n);
            }
            return URLDecoder.decode(bo.toString(), "utf-8");

        } finally {
            bo.close();
            in.close();
        }
    }
}
