/*
 * Searches files in a group space by sending a POST to the v2 group search action and parsing the
 * reply into a FileList. Only groupSpaceId is required; likeFileName, orderBy, descending, pageNum
 * and pageSize are added only when non-null. searchGroupFiles, which execute calls, sends with the
 * session header set. It throws CancellationException if the request was cancelled, and
 * ECloudResponseException for an empty reply or a parser-reported failure. Otherwise it returns
 * the list built by FileListParser2.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.FileListParser2;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class SearchGroupFile extends ApiRequest<FileList> {
	/**
	 * Passing null for every optional argument yields a request carrying groupSpaceId alone.
	 */
	public SearchGroupFile(long groupSpaceId, String likeFileName, String orderBy, Boolean descending,
			Integer pageNum, Integer pageSize) {
		super("POST");
		this.setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));
		if (likeFileName != null) {
			this.setRequestParam("likeFileName", likeFileName);
		}
		if (orderBy != null) {
			this.setRequestParam("orderBy", orderBy);
		}
		if (descending != null) {
			// A descending value of Boolean.FALSE still adds the parameter as "false"; only null
			// leaves it out.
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
		return searchGroupFiles(session);
	}

	public FileList searchGroupFiles(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		this.setSessionHeader(session, "v2group/searchGroupFile.action");
		InputStream instream = this.send("http://gateway.example/v2group/searchGroupFile.action");
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		if (instream == null) {
			throw new ECloudResponseException("No response content!");
		}

		// FileListParser2 is used here rather than the parser of the plain file search; it exposes
		// its result through _fileList.
		FileListParser2 xmlParser = new FileListParser2();
		XmlParser.parser(xmlParser, instream);
		instream.close();

		if (!xmlParser.succeeded()) {
			throw new ECloudResponseException(xmlParser.error._code,
					xmlParser.error._message);
		}

		return xmlParser._fileList;
	}
}
