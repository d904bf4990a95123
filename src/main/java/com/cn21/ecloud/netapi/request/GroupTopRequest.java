/*
 * Fetches one page of a group space's top listing as a FileList with a GET. The constructor turns
 * the space id, page number and page size into string parameters. execute calls listGroupTop,
 * which sets the session header and sends. It then parses the XML reply with FileListParser3 and
 * either returns the parsed list or throws the server's error code and message.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.FileListParser3;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GroupTopRequest extends ApiRequest<FileList> {

	@Override
	public FileList execute(ApiSession restSession) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {

		return listGroupTop(restSession);
	}

	/**
	 * @param groupSpaceId 群空间ID
	 * 
	 * @param pageNum 需要返回的页码
	 * 
	 * @param pageSize 需要返回的分页大小
	 */
	public GroupTopRequest(long groupSpaceId,int pageNum,int pageSize) {
		super("GET");
		
		// Values are not validated here, so pageNum 0 or a negative pageSize is sent as written,
		// for example "0".
		this.setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));
		this.setRequestParam("pageNum", String.valueOf(pageNum));
		this.setRequestParam("pageSize", String.valueOf(pageSize));
	}
	
	/**
	 * 
	 * @param session 表示当前会话的Session对象
	 * @return 文件列表
	 * @throws ECloudResponseException 服务器返回错误
	 */
	public FileList listGroupTop(ApiSession session)throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException 	{
		
		setSessionHeader(session,"v2group/listGroupTop.action");
		
		InputStream is = send("https://rest.storage.example/v2group/listGroupTop.action");

		// Cancellation is tested before the null check, so a cancelled call throws
		// CancellationException even when no body arrived.
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		if (null == is) {
			throw new ECloudResponseException("No response content!");
		}
		
		FileListParser3 parser = new FileListParser3();
		XmlParser.parser(parser, is);

		// The stream is closed after parsing but before the success test, so an error reply still
		// releases it.
		is.close();

		if (!parser.succeeded()) {
			// The parser's code and message are carried into the exception, so callers can tell
			// server-reported failures apart from I/O errors.
			throw new ECloudResponseException(parser.error._code, parser.error._message);
		}

		return parser._fileList;
	}
}
