/*
 * Renames a file by id with a POST and returns the server's updated file details. The constructor
 * sets the file id and the new name. execute delegates to renameFile, which sets the session
 * header and sends. It then parses the reply with FileDetailParser and returns the parsed File or
 * throws the server's error code and message.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.FileDetailParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class RenameFileRequest2 extends ApiRequest<File> {

	/**
	 * @param fileId
	 *            待重命名文件ID
	 * 
	 * @param destFileName
	 *            新文件名
	 */
	public RenameFileRequest2(long fileId, String destFileName) {
		super("POST");

		this.setRequestParam("fileId", String.valueOf(fileId));
		// The new name is forwarded unchanged, with no emptiness or character check here.
		this.setRequestParam("destFileName", destFileName);

	}

	/**
	 * 
	 * 重命名文件名
	 * 
	 * @param session
	 *            表示当前会话的Session对象
	 * @return 重命名后的文件信息
	 * @throws CancellationException
	 *             请求被提前取消
	 */
	public File renameFile(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "renameFile.action");

		InputStream is = send("https://rest.storage.example/renameFile.action");

		// Cancellation is checked before the null-body test, so a cancelled call throws
		// CancellationException even without a response.
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		if (null == is) {
			throw new ECloudResponseException("No response content!");
		}

		FileDetailParser parser = new FileDetailParser();
		XmlParser.parser(parser, is);

		// The stream is closed after parsing but before the success check, so a failed result
		// still releases it.
		is.close();

		if (!parser.succeeded()) {
			// Carrying the parser's code and message lets callers handle server-side rename
			// failures apart from I/O errors.
			throw new ECloudResponseException(parser.error._code,
					parser.error._message);
		}

		return parser._file;
	}

	@Override
	public File execute(ApiSession restSession) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return renameFile(restSession);
	}
}
