/*
 * Lists the user's shared files as a ShareFileList with a GET. The constructor always sends
 * includeFolder and iconOption and adds paging only when both page values are valid. execute calls
 * listShareFiles, which sets the session header and sends. It then parses the XML with
 * ShareFileListParser and returns the list or throws the server's error.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.ShareFileListParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.ShareFileList;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class ShareFileListRequest extends ApiRequest<ShareFileList> {

	/**
	 * @param includeFolder 是否需要包括目录
	 * @param pageNum [可选参数]需要返回的列表页码(从1开始计算)，与pageSize都不小于1时才传
	 * @param pageSize [可选参数]分页大小，与pageNum都不小于1时才传
	 * @param iconOption 是否需要图标
	 */
	public ShareFileListRequest(int includeFolder,int pageNum, int pageSize,int iconOption) {
		super("GET");
		
		this.setRequestParam("includeFolder", String.valueOf(includeFolder));
		// Both values must be at least 1, or neither is sent. pageNum 2 with pageSize 30 sends
		// both, while pageNum 0 with pageSize 30, or pageNum 2 with pageSize 0, sends neither.
		if(pageNum >= 1 && pageSize >=1){
			this.setRequestParam("pageNum", String.valueOf(pageNum));
			this.setRequestParam("pageSize", String.valueOf(pageSize));
		}
		this.setRequestParam("iconOption",String.valueOf(iconOption));
	}

	@Override
	public ShareFileList execute(ApiSession restSession) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return listShareFiles(restSession);
	}

	public ShareFileList listShareFiles(ApiSession session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		setSessionHeader(session, "listShareFiles.action");
		
		InputStream is = send("https://rest.storage.example/listShareFiles.action");
		
		// Cancellation takes precedence over the null-body check, so a cancelled call throws
		// CancellationException even without a response.
		if(this.mbCancelled) {
			throw new CancellationException();
		}
		
		if(null == is) {
			throw new ECloudResponseException("No response content!");
		}
		
		ShareFileListParser parser = new ShareFileListParser();
		XmlParser.parser(parser, is);
		
		// The stream is closed after parsing but before the success test, so an error reply still
		// releases it.
		is.close();
		
		if(!parser.succeeded()) {
			// The parser's code and message go into the exception, so callers can tell
			// server-reported failures from I/O errors.
			throw new ECloudResponseException(parser.error._code, parser.error._message);
		}
		
		return parser.shareFileList;
	}
}
