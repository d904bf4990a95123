/*
 * Lists one page of starred files. The constructor turns the file type, icon, paging and optional
 * ordering arguments into POST parameters. execute calls getStarFileList, which sets session
 * headers, sends the request and parses the XML reply with FileListParser4. It returns the
 * parser's _fileList, or throws ECloudResponseException when the body is missing or the parser
 * reports an error.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.FileListParser4;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 列出加星文件
 */
public final class StarFileListRequest extends ApiRequest<FileList> {

	@Override
	public FileList execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		return getStarFileList(session);
	}

	public StarFileListRequest(int fileType, int iconOption, int pageNum, int pageSize, Long orderFieldType, String orderOrientation) {
		super("POST");
		
		// The four int values are always sent as decimal text, so pageNum 2 and pageSize 30 give
		// "2" and "30".
		setRequestParam("fileType", String.valueOf(fileType));
		setRequestParam("iconOption", String.valueOf(iconOption));
		setRequestParam("pageNum", String.valueOf(pageNum));
		setRequestParam("pageSize", String.valueOf(pageSize));
		// Ordering is optional: a null orderFieldType or orderOrientation leaves that key out.
		// orderOrientation is sent under the key orderOrietation, spelled exactly as written here.
		if (orderFieldType != null)
			setRequestParam("orderFieldType", String.valueOf(orderFieldType));
		if (orderOrientation != null)
			setRequestParam("orderOrietation", orderOrientation);
	}
	
	public FileList getStarFileList(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		
		setSessionHeader(session, "getStarFileList.action");
		
		InputStream response = send("http://service.example/getStarFileList.action");
		
		if (mbCancelled)
			throw new CancellationException();
		
		if (response == null)
			throw new ECloudResponseException("No response content!");
		
		FileListParser4 parser = new FileListParser4();
		XmlParser.parser(parser, response);
		
		response.close();
		
		if (!parser.succeeded()) {
			throw new ECloudResponseException(parser.error._code, parser.error._message);
		}
		
		return parser._fileList;
	}

}
