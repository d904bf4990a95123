/*
 * Searches files under a folder through a POST to the search action and returns the parsed
 * FileList. The constructor always sends folderId, recursive, fileType, mediaType, mediaAttr and
 * iconOption. It adds filename, orderBy, descending, pageNum and pageSize only when they are
 * non-null, leaving omitted ones out of the request. search, reached through execute, sets the
 * session header and sends. It then checks cancellation, an empty reply and the parser's success
 * flag, in that order, before returning the list.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.SearchFileListParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class SearchFile extends ApiRequest<FileList> {
	/**
	 * The int parameters have no absent value and are always sent, while the boxed and String ones
	 * use null to mean "leave out".
	 */
	public SearchFile(long folderId, String fileName, int recursive, int fileType, int iconOption, int mediaType,
			int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) {
		super("POST");
		this.setRequestParam("folderId", String.valueOf(folderId));
		this.setRequestParam("recursive", String.valueOf(recursive));
		this.setRequestParam("fileType", String.valueOf(fileType));
		this.setRequestParam("mediaType", String.valueOf(mediaType));
		this.setRequestParam("mediaAttr", String.valueOf(mediaAttr));
		this.setRequestParam("iconOption", String.valueOf(iconOption));
		if (fileName != null) {
			// The parameter key is the lower-case filename even though the argument is named
			// fileName.
			this.setRequestParam("filename", fileName);
		}
		if (orderBy != null) {
			this.setRequestParam("orderBy", orderBy);
		}
		if (descending != null) {
			// Boolean.TRUE is sent as "true" and Boolean.FALSE as "false"; only null leaves the
			// parameter out.
			this.setRequestParam("descending", descending.booleanValue() ? "true" : "false");
		}
		if (pageNum != null) {
			this.setRequestParam("pageNum", String.valueOf(pageNum));
		}
		if (pageSize != null) {
			this.setRequestParam("pageSize", String.valueOf(pageSize));
		}
	}

	@Override
	public FileList execute(ApiSession session) throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		return search(session);
	}

	public FileList search(ApiSession session) throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		this.setSessionHeader(session, "searchFile.action");
		InputStream instream = this.send("http://gateway.example/searchFile.action");
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		if (instream == null) {
			throw new ECloudResponseException("No response content!");
		}

		// SearchFileListParser reads the search reply; its error field is consulted only when
		// succeeded() returns false.
		SearchFileListParser xmlParser = new SearchFileListParser();
		XmlParser.parser(xmlParser, instream);
		instream.close();

		if (!xmlParser.succeeded()) {
			throw new ECloudResponseException(xmlParser.error._code,
					xmlParser.error._message);
		}

		return xmlParser._fileList;
	}
}
