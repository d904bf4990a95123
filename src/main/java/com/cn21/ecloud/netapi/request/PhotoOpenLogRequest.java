/*
 * Reads the user's album open log. The request takes no parameters. execute calls getPhotoOpenLog,
 * which sets session headers for the photo action, sends a GET request and parses the XML reply
 * with PhotoOpenLogParser. It returns the parser's openLog, and throws ECloudResponseException on
 * a missing body or a parser-reported error.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.PhotoOpenLogParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.PhotoOpenLog;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/** 
 * 获取用户的相册请求日志。
 */
public class PhotoOpenLogRequest extends ApiRequest<PhotoOpenLog> {

	@Override
	public PhotoOpenLog execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getPhotoOpenLog(session);
	}

	public PhotoOpenLogRequest(){
		super("GET");
	}
	
	public PhotoOpenLog getPhotoOpenLog(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "photo/getPhotoOpenLog.action");
				
		InputStream response = send("http://service.example/photo/getPhotoOpenLog.action");
				
		// The cancellation flag is read after send returns, so a cancelled call throws here before
		// the body is checked or parsed.
		if (mbCancelled)
			throw new CancellationException();
		if (response == null) {
			throw new ECloudResponseException("No response content!");
		}
		
		PhotoOpenLogParser parser = new PhotoOpenLogParser();
		XmlParser.parser(parser, response);
		
		response.close();
		
		if(!parser.succeeded()){
			throw new ECloudResponseException(parser.error._code, parser.error._message);
		}
		
		return parser.openLog;
	}
}
