/*
 * Fetches the details of one share identified by shareId. The constructor sends shareId as a GET
 * parameter. execute calls getShareFileDetails, which sets session headers, sends the request and
 * parses the XML reply with ShareFileDetailsParser. It returns the parser's shareFileDetails, or
 * throws ECloudResponseException carrying the server's code and message.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.ShareFileDetailsParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.ShareFileDetails;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/** 
 * 获取分享文件详情。
 */
public class ShareFileDetailsRequest extends ApiRequest<ShareFileDetails> {

	@Override
	public ShareFileDetails execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getShareFileDetails(session);
	}

	public ShareFileDetailsRequest(long shareId){
		super("GET");
		
		setRequestParam("shareId", String.valueOf(shareId));
	}
	
	public ShareFileDetails getShareFileDetails(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "getShareFileDetails.action");
				
		InputStream response = send("http://service.example/getShareFileDetails.action");
				
		// Cancellation takes precedence over a missing body: the flag is tested first, and a null
		// response then becomes an ECloudResponseException.
		if (mbCancelled)
			throw new CancellationException();
		if (response == null) {
			throw new ECloudResponseException("No response content!");
		}
		
		ShareFileDetailsParser parser = new ShareFileDetailsParser();
		XmlParser.parser(parser, response);
		// The stream is closed right after parsing and before the success test, so both outcomes
		// below leave it released.
		response.close();
		
		if(!parser.succeeded()){
			throw new ECloudResponseException(parser.error._code, parser.error._message);
		}
		
		return parser.shareFileDetails;
	}
}
