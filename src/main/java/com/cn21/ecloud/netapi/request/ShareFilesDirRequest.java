/*
 * Lists the contents of a folder inside a share as a FileList with a GET. The constructor always
 * sets the folder id, share id, media type and icon option, and adds each boxed optional only when
 * it is non-null. execute calls listShareFilesDir, which sets the session header and sends. It
 * then parses the XML with FileListParser and returns the list or throws the server's error.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.FileListParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class ShareFilesDirRequest extends ApiRequest<FileList> {

	/**
	 * @param folderId 目录ID
	 * @param shareId 分享ID
	 * @param iconOption 是否需要图标
	 * @param mediaType 媒体类型
	 * @param orderBy [可选参数]排序方式
	 * @param descending [可选参数]是否倒序
	 * @param pageNum [可选参数]需要返回的列表页码
	 * @param pageSize [可选参数]分页大小
	 */
	public ShareFilesDirRequest(long folderId, long shareId, int iconOption, int mediaType, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) {
		super("GET");

		this.setRequestParam("folderId", String.valueOf(folderId));
		this.setRequestParam("shareId", String.valueOf(shareId));
		this.setRequestParam("mediaType", String.valueOf(mediaType));
		this.setRequestParam("iconOption", String.valueOf(iconOption));
		// Only null omits orderBy, so an empty string is still sent as a parameter.
		if(orderBy != null) {
			this.setRequestParam("orderBy", orderBy);
		}
		if(descending != null) {
			// The null check above guards the unboxing in this ternary. Boolean.TRUE sends "true"
			// and Boolean.FALSE sends "false".
			this.setRequestParam("descending", descending ?  "true" : "false");
		}
		// pageNum and pageSize are handled independently, so pageNum 2 with a null pageSize sends
		// only pageNum.
		if(pageNum != null) {
			this.setRequestParam("pageNum", String.valueOf(pageNum));
		}
		if(pageSize != null) {
			this.setRequestParam("pageSize", String.valueOf(pageSize));
		}
	}

	@Override
	public FileList execute(ApiSession restSession) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return listShareFilesDir(restSession);
	}

	public FileList listShareFilesDir(ApiSession session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		setSessionHeader(session, "listShareFilesDir.action");

		InputStream is = send("https://rest.storage.example/listShareFilesDir.action");

		// Cancellation is checked before the null-body test, so a cancelled call throws
		// CancellationException even without a response.
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		if (null == is) {
			throw new ECloudResponseException("No response content!");
		}

		FileListParser parser = new FileListParser();
		XmlParser.parser(parser, is);

		// The stream is closed after parsing and before the success check, so a failed result
		// still releases it.
		is.close();

		if (!parser.succeeded()) {
			// The exception carries the parser's code and message, which keeps server-side
			// failures apart from I/O errors.
			throw new ECloudResponseException(parser.error._code, parser.error._message);
		}

		return parser._fileList;
	}
}
