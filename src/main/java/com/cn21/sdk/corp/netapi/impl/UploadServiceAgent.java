/*
 * Uploads a local file into an upload session the server already holds, then commits it and
 * returns the resulting file record. uploadFile queries the session status through the inherited
 * send, puts the file bytes with a direct PUT only when needed, and then sends the commit. The PUT
 * bypasses send, so it checks mbAborted itself before starting, after each read while streaming,
 * and after the response. An optional observer hears onPreparing, then any onProgress calls, then
 * onCommitFile.
 */
package com.cn21.sdk.corp.netapi.impl;

import com.cn21.sdk.corp.netapi.CorpConfig;
import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.UploadService;
import com.cn21.sdk.corp.netapi.bean.File;
import com.cn21.sdk.corp.netapi.bean.UploadFileStatus;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.param.BasicServiceParams;
import com.cn21.sdk.corp.netapi.param.HttpContext;
import com.cn21.sdk.corp.netapi.request.TransferResponseStatusCodeResolver;
import com.cn21.sdk.corp.netapi.request.impl.CommitUploadFileRequest;
import com.cn21.sdk.corp.netapi.request.impl.GetUploadFileStatusRequest;
import com.cn21.sdk.corp.netapi.util.HelperUtil;
import com.cn21.sdk.util.DLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;

/**
 * 上传服务代理：查询已创建的上传会话，上传文件数据，再提交.
 */
public class UploadServiceAgent extends AbstractService<BasicServiceParams> implements UploadService {
	private static final String REQUEST_RECEIVE_TAG = "<<";
	private static final String REQUEST_SEND_TAG = ">>";

	/**
	 * Progress is published once 16 KB have been sent since the last report or 1.5 s have
	 * passed, whichever comes first.
	 */
	private static final long UPLOAD_PUBLISH_INTERVAL = 1500L;
	private static final long UPLOAD_BYTES_TO_PUBLISH = 16 * 1024L;

	private static final int DEFAULT_CONN_TIME_OUT = CorpConfig.DEFAULT_CONNECTION_TIMEOUT;
	private static final int DEFAULT_SEND_TIME_OUT = CorpConfig.DEFAULT_SEND_TIMEOUT;
	private static final int DEFAULT_RECV_TIME_OUT = CorpConfig.DEFAULT_RECEIVE_TIMEOUT;

	private Session mSession;

	public UploadServiceAgent(Session session) {
		mSession = session;
		mParams = new BasicServiceParams();
		mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
		mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
		mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
		applyServiceParams(mParams);
	}

	/**
	 * The data is sent only when the server does not hold it all yet (fileDataExists is not 1);
	 * the commit runs in both cases.
	 */
	@Override
	public File uploadFile(long corpId, int fileSource, Long coshareId, long uploadFileId, java.io.File src,
			String md5, String fileName, UploadObserver observer)
			throws CorpResponseException, IOException, CancellationException {
		if (fileName == null) {
			fileName = src.getName();
		}
		// Read before the status query; for a missing file File.length gives 0, which skips the
		// data upload and commits with fileSize 0.
		long fileSize = src.length();
		UploadFileStatus status = send(new GetUploadFileStatusRequest(corpId, uploadFileId), mSession);
		if (observer != null) {
			observer.onPreparing(this);
		}
		// Example: status.size 4096 of a 10000-byte file with fileDataExists 0 sends the data;
		// size 10000, or fileDataExists 1, goes straight to the commit. The PUT always carries the
		// whole file from its first byte.
		if (status.fileDataExists != 1 && fileSize > 0 && status.size < fileSize) {
			putFileData(status.fileUploadUrl, uploadFileId, src, observer);
		}
		if (observer != null) {
			observer.onCommitFile(this);
		}
		return send(new CommitUploadFileRequest(corpId, uploadFileId, fileSource, coshareId, null,
				fileName, fileSize), mSession);
	}

	/**
	 * Sends the file body with a PUT carrying session headers for the URL path and an UploadFileId
	 * header; returns normally only when the status resolver accepts the reply and no abort
	 * happened.
	 */
	private void putFileData(String fileUploadUrl, long uploadFileId, final java.io.File src, final UploadObserver observer)
			throws CorpResponseException, IOException, CancellationException {
		if (mbAborted) {
			throw new CancellationException();
		}
		HttpPut httpPut = new HttpPut(fileUploadUrl);
		HelperUtil.addSessionHeader(httpPut, mSession, httpPut.getURI().getPath());
		httpPut.setHeader("UploadFileId", String.valueOf(uploadFileId));

		HttpContext httpContext = getHttpContext();
		if (httpContext != null) {
			httpContext.setUrl(fileUploadUrl);
		}

		// writeTo is overridden so the body streams in 4096-byte reads with abort checks and
		// throttled progress, while FileEntity still supplies the length and content type.
		httpPut.setEntity(new FileEntity(src, ContentType.APPLICATION_OCTET_STREAM) {
			@Override
			public void writeTo(OutputStream outStream) throws IOException {
				InputStream inStream = new FileInputStream(src);
				try {
					long written = 0;
					long lastPublished = 0;
					long lastTime = System.currentTimeMillis();
					byte[] buffer = new byte[4096];
					int readed;
					while ((readed = inStream.read(buffer)) != -1) {
						// Checked after every read, so an abort stops the body at most one buffer
						// later.
						if (mbAborted) {
							throw new CancellationException();
						}
						outStream.write(buffer, 0, readed);
						written += readed;
						if (null != observer) {
							// Example: with full 4096-byte reads the fourth read brings written to
							// 16384, reaching UPLOAD_BYTES_TO_PUBLISH, so it reports; a slow link
							// reports sooner once 1.5 s pass.
							long time = System.currentTimeMillis();
							if ((written - lastPublished < UPLOAD_BYTES_TO_PUBLISH)
									&& (time - lastTime < UPLOAD_PUBLISH_INTERVAL)) {
								continue;
							}
							observer.onProgress(UploadServiceAgent.this, written);
							lastPublished = written;
							lastTime = time;
						}
					}
					outStream.flush();
					// Reports the final count unless the last throttled report already covered it,
					// so an observer sees the total once.
					if (null != observer && written != lastPublished) {
						observer.onProgress(UploadServiceAgent.this, written);
					}
				} finally {
					inStream.close();
				}
			}
		});

		if (CorpConfig.DEBUG) {
			DLog.d(REQUEST_SEND_TAG, httpPut.getRequestLine().toString());
		}
		try {
			HttpResponse response;
			try {
				response = mHttpClient.execute(httpPut);
			} catch (IOException e) {
				// An IOException that arrives once the agent is aborted is reported as
				// cancellation rather than as a network failure.
				if (mbAborted) {
					throw new CancellationException();
				}
				throw e;
			}
			if (CorpConfig.DEBUG) {
				DLog.d(REQUEST_RECEIVE_TAG, "status line = " + response.getStatusLine());
			}
			HttpEntity entity = response.getEntity();
			InputStream inStream = entity != null ? entity.getContent() : null;
			try {
				// The resolver gets the body stream with the status; the finally closes that
				// stream whether the resolver passes or throws.
				new TransferResponseStatusCodeResolver().handleStatusCode(response.getStatusLine().getStatusCode(),
						inStream, true);
			} finally {
				if (inStream != null) {
					inStream.close();
				}
			}
		} finally {
			httpPut.abort();
		}
		// Catches an abort that landed after the body was written, so a cancelled upload never
		// returns as if complete and uploadFile does not go on to commit.
		if (mbAborted) {
			throw new CancellationException();
		}
	}
}
