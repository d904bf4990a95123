/*
 * Uploads a local file to the cloud in three steps. fetchUploadStatus asks the server how much of
 * the upload already exists, doUpload sends only the missing byte range in one signed HTTP PUT,
 * and commitUpload completes the upload in its log, album or plain form. ProgressInputStream wraps
 * the file stream and passes every read to publishProgress, which counts the bytes into the global
 * data flow and limits how often the listener is called. doUpload and publishProgress share
 * mLastPublishBytes, mLastPublishTime and uploadSpeed.
 */
package com.cn21.ecloud.netapi.download;

import android.net.Uri;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.UploadFileStatus;
import com.cn21.ecloud.base.AppConstants;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.logging.LogCollector;
import com.cn21.ecloud.logging.LogCollectorUtils;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.NetApiConstants;
import com.cn21.ecloud.netapi.UploadService2;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.http.HttpContext2;
import com.cn21.ecloud.netapi.base.ResponseHandlerFactory;
import com.cn21.ecloud.netapi.base.StatusCodeHandler;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.network.RequestSigner;
import com.cn21.ecloud.netapi.request.CommitUploadRequest;
import com.cn21.ecloud.netapi.request.UploadFileStatusRequest;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.InputStreamEntity;

public final class UploadServiceAgent2 extends AbstractNetService<ConnectionConfig> implements UploadService2 {

	private ApiSession session;
	/**
	 * Position and time of the last listener report; doUpload sets the byte mark to the resume
	 * offset before each transfer.
	 */
	long mLastPublishTime;
	long mLastPublishBytes;
	/**
	 * Last measured speed in bytes per second, passed to the listener with each report.
	 */
	long uploadSpeed;
	private StatusCodeHandler statusHandler = ResponseHandlerFactory.createStatusCodeHandler();
	
	/**
	 * Sent as the ResumePolicy header and passed to the status and commit requests; the header is
	 * left out when this is null.
	 */
	private Long mResumePolicy = AppConstants.FILE_UPLOAD_RESUMEPOLICY_FLAG;
	
	public UploadServiceAgent2(ApiSession session) {
		this.session = session;
		{
			param = new ConnectionConfig();
			param.setDefaultConnTimeout(15 * 1000);
			param.setDefaultSendTimeout(20 * 1000);
			param.setDefaultRecvTimeout(60 * 1000);
			applyParams(param);
		}
	}
	
	/**
	 * The inherited state is reset before the new session is stored for later requests.
	 */
	public void attachSession(ApiSession session){
		reset();
		this.session = session;
	}
	
	/**
	 * Writes the request line, each header and each parameter to both the debug log and the log
	 * file; doUpload calls it only when NetApiConstants.DEBUG is set.
	 */
	protected final void dumpRequest(HttpRequestBase httpRequest, ArrayList<NameValuePair> paramList){
		Logger2.d("http-request", httpRequest.getRequestLine().toString());
		Logger2.write2File("http-request", httpRequest.getRequestLine().toString());
		Header[] headers = httpRequest.getAllHeaders();
		if(headers != null){
			for(Header header : headers){
				Logger2.d("http-request", header.toString());
				Logger2.write2File("http request header", header.toString());
			}
		}
		if(paramList != null){
			for(NameValuePair nameValuePair : paramList){
				Logger2.d("http-request", nameValuePair.toString());
				Logger2.write2File("http request param", nameValuePair.toString());
			}
		}
	}

	@Override
	public File uploadFileDefault(long uploadFileId, java.io.File src, String md5, UploadListener listener) throws ECloudResponseException, IOException, CancellationException {
		// isLog 0 and albumId -1, so the commit uses the opertype form with a null opertype.
		return doUpload(uploadFileId, src, md5, Long.valueOf(0) , -1L, null, listener);
	}

	@Override
	public File uploadLogFile(long uploadFileId, java.io.File src, String md5, UploadListener listener) throws ECloudResponseException, IOException, CancellationException {
		// isLog 1 selects the log form of the commit request (opertype 1, isLog 1).
		return doUpload(uploadFileId, src, md5, Long.valueOf(1) , -1L, null, listener);
	}

	@Override
	public File uploadFile(long uploadFileId, java.io.File src, String md5, long albumId, UploadListener listener) throws ECloudResponseException, IOException, CancellationException {
		// albumId is forwarded, and commitUpload uses the album form only when it is positive.
		return  doUpload(uploadFileId, src, md5, Long.valueOf(0) , albumId, null, listener);
	}
	
	/**
	 * No data is sent when the server says the data already exists, the file is empty, or the
	 * stored size already covers the file, but the commit still runs in those cases. An abort is
	 * checked only after the transfer and before the commit.
	 */
	private File doUpload(final long uploadFileId, final java.io.File src, final String md5
			                , long isLog, long albumId, Integer opertype, UploadListener listener) throws ECloudResponseException, IOException, CancellationException{
		
		LogCollectorUtils.addLog("UploadServiceAgent", "fetch upload file status",getDebugLog());
		
		UploadFileStatus status = fetchUploadStatus(uploadFileId);
		final long length = src.length();
		
		//uploadFile
		if (!status._fileDataExists && length>0 && status._size < length) {
			
			HttpPut httpPut = new HttpPut(status._fileUploadUrl);
			
			Uri uploadUri = Uri.parse(status._fileUploadUrl);
			if(uploadUri == null)
			{
				throw new IllegalArgumentException("url format error!");
			}
			String path = uploadUri.getPath();
			// Headers and signature are computed over the URL's path component only.
			RequestSigner.applyRequestHeaders(httpPut, session, path);
			RequestSigner.signRequest(httpPut, session, path);
			
			//set url to the url recorder
			HttpContext2 urlRecorder = getUrlRecorder();
			if(urlRecorder != null)
			{
				urlRecorder.setUrl(status._fileUploadUrl);
			}
			
			httpPut.setHeader("Edrive-UploadFileId", String.valueOf(uploadFileId));
			httpPut.setHeader("Edrive-UploadFileRange", String.valueOf(status._size)+"-"+String.valueOf(length-1)+"/*");
			if(mResumePolicy != null){
				httpPut.setHeader("ResumePolicy", mResumePolicy.toString());
			}
			// Progress starts from the resume offset, so the first speed sample counts only newly
			// sent bytes.
			mLastPublishBytes = status._size;
			uploadSpeed = 0;
			
			// The FileInputStream built below shares this file descriptor and therefore its
			// position, so it starts reading at the offset set here.
			RandomAccessFile raf = new RandomAccessFile(src, "r");
			raf.seek(status._size);
			
			FileInputStream fis = null;
			ProgressInputStream pis = null;
			HttpResponse response = null;
			try {
				fis = new FileInputStream(raf.getFD());
				// The count starts at the offset, so reported values are absolute file positions,
				// not bytes sent in this request.
				pis = new ProgressInputStream(fis, status._size, listener);
				// The declared length is exactly the missing range.
				InputStreamEntity bodyEntity = new InputStreamEntity(pis, length - status._size);
				httpPut.setEntity(bodyEntity);
				Logger2.d("UploadServiceAgent", "entity is repeatable ? = "+bodyEntity.isRepeatable());
				Logger2.write2File("UploadServiceAgent", "entity is repeatable ? = "+bodyEntity.isRepeatable(), Logger2.LOG_FILE);
				
				LogCollectorUtils.addLog("UploadServiceAgent", "upload data",getDebugLog());
				final boolean debug = NetApiConstants.DEBUG;			
				if(debug){
					dumpRequest(httpPut, null);
				}
				logRequest(httpPut, null);
				response = super.mHttpClient.execute(httpPut);
				if(debug){
					Logger2.d("http-response", "status line = "+response.getStatusLine());
					Logger2.write2File("http status line", response.getStatusLine().toString()+"   with "+ httpPut.getRequestLine().toString());
				}
				LogCollectorUtils.addLog("http-response", "status line = "+response.getStatusLine(), getDebugLog());
				
				int statusCode = response.getStatusLine().getStatusCode();
				// The status code and any response body are handed to statusHandler to judge.
				if(statusHandler != null)
				{
					InputStream bodyContent = null;
					if(response.getEntity() != null)
					{
						bodyContent = response.getEntity().getContent();
					}
					
					//handle status code
					statusHandler.handleStatusCode(statusCode, bodyContent, false);
				}
				
				// A full transfer ends with mBytesRead equal to length; a mismatch is only logged
				// and does not stop the commit.
				long realRead = pis.mBytesRead;
				if(realRead != length){
					Logger2.w(UploadServiceAgent2.class.getSimpleName(), "Bytes read not equal to the file length! read:"+realRead+" file length:"+length);
				}
				
				// A final report gives the exact count with speed 0.
				if(listener != null){
					listener.onProgress(this, realRead, 0);
				}
			} finally{
				if(raf != null){
					try{
						raf.close();
					}catch(Exception err){
						err.printStackTrace();
					}
				}
				// abort() runs after success and failure alike and closes the connection; the
				// response body is not read after the status check.
				httpPut.abort();
			}
		}
		// onCommitFile fires even when no data was sent.
		if(listener != null){
			listener.onCommitFile(this);
		}
		// mbAborted is the inherited abort flag; an abort during the transfer stops the upload
		// here, before the commit request.
		if(mbAborted){
			throw new CancellationException();
		}
		LogCollectorUtils.addLog("UploadServiceAgent","commit",getDebugLog());
		return commitUpload(uploadFileId, status._fileCommitUrl, isLog, albumId, opertype);
	}
	
	/**
	 * Counts bytes as the HTTP client pulls them from the file and reports each successful read
	 * with its absolute position.
	 */
	private class ProgressInputStream extends FilterInputStream{
		
		public long mBytesRead;
		public UploadListener listener;
		
		protected ProgressInputStream(InputStream in, long offset, UploadListener listener) {
			super(in);
			this.listener = listener;
			this.mBytesRead = offset;
		}

		@Override
		public int read() throws IOException {
			int result = super.read();
			if(result >= 0){
				// The post-increment passes the position before this byte, then advances it.
				publishProgress(mBytesRead++, 1, listener);
			}
			return result;
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			// End of stream (-1) is not reported, and a zero-byte read reports 0 bytes.
			int result = super.read(b, off, len);
			if(result >= 0){
				publishProgress(mBytesRead, result, listener);
				mBytesRead += result;
			}
			return result;
		}

		@Override
		public int read(byte[] b) throws IOException {
			// Goes through the three-argument read so each byte is counted once.
			return this.read(b, 0, b.length);
		}
		
	}
	
	/**
	 * Every read is added to AppGlobals.dataFlow, but the listener is called only once at least 16
	 * KiB have passed since the last report, or at least one second. Speed is the bytes since the
	 * last report divided by the time since it: 32768 bytes over 500 ms gives 32768*1000/500 =
	 * 65536 bytes/s. bytesRead is the position before the current chunk.
	 */
	protected void publishProgress(long bytesRead, long bytes, UploadListener listener){
		AppGlobals.dataFlow.commitUploadBytes(bytes);
		
		if(listener != null){
			long now = System.currentTimeMillis();
			if ((bytesRead - mLastPublishBytes >=  16 * 1024
					|| now - mLastPublishTime >= 1000)) {
				// Guards against dividing by zero; a report within the same millisecond reuses the
				// previous speed.
				if(now-mLastPublishTime > 0){
					uploadSpeed = ((bytesRead - mLastPublishBytes)*1000)/(now-mLastPublishTime);
				}	
				listener.onProgress(this, bytesRead, uploadSpeed);
				Logger2.d("Upload", "Bytes upload: "+bytesRead);
				mLastPublishBytes = bytesRead;
				mLastPublishTime = now;
			}
		}
	}

	/**
	 * The status request uses the same resume policy, HTTP client, debug log and URL recorder as
	 * the upload.
	 */
	private UploadFileStatus fetchUploadStatus(long uploadFileId)throws ECloudResponseException, IOException, CancellationException{
		
		UploadFileStatusRequest statusRequest = new UploadFileStatusRequest(uploadFileId, mResumePolicy);
		return statusRequest.setHttpClient(mHttpClient).setDebugLog(getDebugLog()).setUrlRecorder(getUrlRecorder()).execute(session);	
	}
	
	private File commitUpload(long uploadFileId, String commitUrl, long isLog
			, long albumId, Integer opertype) throws ECloudResponseException, IOException, CancellationException {
		
		// isLog == 1 gives the log form (opertype 1); otherwise a positive albumId gives the album
		// form; otherwise the opertype form, whose opertype may be null.
		CommitUploadRequest commitRequest = isLog == 1 ? new CommitUploadRequest(uploadFileId, 1, commitUrl, isLog, mResumePolicy) 
		 : albumId > 0 ? new CommitUploadRequest(uploadFileId, commitUrl, albumId, mResumePolicy) : 
				 new CommitUploadRequest(uploadFileId, commitUrl, opertype, mResumePolicy);
		// The commit runs on the same client, debug log and URL recorder as the status request.
		return commitRequest.setHttpClient(mHttpClient).setDebugLog(getDebugLog()).setUrlRecorder(getUrlRecorder()).execute(session);
	}
	
	/**
	 * Builds one text of the request line, the non-null headers and the parameters, each followed
	 * by "\n\r". It is added only when a debug log collector is set and the text is not empty.
	 */
	private void logRequest(HttpRequestBase requestBase, ArrayList<NameValuePair> paramList){
		LogCollector logCollector = getDebugLog();
		if(logCollector != null){
			StringBuffer buffer = new StringBuffer();
			if(requestBase != null){
				buffer.append("request line "+requestBase.getRequestLine().toString());
				buffer.append("\n\r");
				for(Header header : requestBase.getAllHeaders()){
					if(header != null){
						buffer.append(header.toString());
						buffer.append("\n\r");
					}
				}
			}
			if(paramList != null){
				for(NameValuePair nameValuePair : paramList){
					if(nameValuePair != null){
						buffer.append(nameValuePair.toString());
						buffer.append("\n\r");
					}
				}
			}
			if(buffer.length() > 0){
				LogCollectorUtils.addLog("http-request", buffer.toString(), logCollector);
			}					
		}
	}
}
