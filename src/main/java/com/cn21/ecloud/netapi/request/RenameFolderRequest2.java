/*
 * Renames a folder by id with a POST and returns the resulting folder details. The constructor
 * sets the folder id and the new name. execute delegates to renameFolder, which sets the session
 * header and sends. It then parses the reply with FolderParser and returns the parsed Folder or
 * throws the server's error code and message.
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

public final class RenameFolderRequest2 extends ApiRequest<Folder> {

	/**
	 * @param folderId
	 *            待重命名目录ID
	 * 
	 * @param destFolderName
	 *            新目录名
	 */
	public RenameFolderRequest2(long folderId, String destFolderName) {
		super("POST");

		this.setRequestParam("folderId", String.valueOf(folderId));
		// The new folder name is passed through as given, without validation in this class.
		this.setRequestParam("destFolderName", destFolderName);
	}

	@Override
	public Folder execute(ApiSession restSession) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return renameFolder(restSession);
	}

	/**
	 * 
	 * 重命名目录
	 * 
	 * @param session
	 *            表示当前会话的Session对象
	 * @return 文件目录信息
	 * @throws CancellationException
	 *             请求被提前取消
	 */
	public Folder renameFolder(ApiSession session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		setSessionHeader(session, "renameFolder.action");
		InputStream is = send("https://rest.storage.example/renameFolder.action");

		// Cancellation is checked before the null test, so a cancelled call reports
		// CancellationException even when no body arrived.
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		if (null == is) {
			throw new ECloudResponseException("No response content!");
		}

		FolderParser parser = new FolderParser();
		XmlParser.parser(parser, is);

		// The stream is closed after parsing and before the success check, so an error reply still
		// releases it.
		is.close();

		if (!parser.succeeded()) {
			// The exception carries the parser's code and message, so callers see the server's
			// reason for a failed rename.
			throw new ECloudResponseException(parser.error._code,
					parser.error._message);
		}

		return parser._folder;
	}
}
