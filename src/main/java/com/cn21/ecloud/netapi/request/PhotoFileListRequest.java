/*
 * Lists the user's album photo files for a date range as a PhotoFileList with a GET. The
 * constructor turns the dates, photo type and paging values into parameters. execute calls
 * listPhotoFiles, which sets the session header and sends. It then parses the XML reply with
 * PhotoFileParser and returns the parsed list or throws the server's error.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.PhotoFileParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.PhotoFileList;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class PhotoFileListRequest extends ApiRequest<PhotoFileList> {

	@Override
	public PhotoFileList execute(ApiSession restSession) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return listPhotoFiles(restSession);
	}

	/**
	 * @param beginDate 起始日期
	 * @param endDate 结束日期
	 * @param phType 类型
	 * @param pageNum 需要返回的列表页码
	 * @param pageSize 分页大小
	 */
	public PhotoFileListRequest(String beginDate, String endDate, long phType,
			long pageNum, long pageSize) {
		super("GET");
		// Both dates are forwarded as the caller's strings without parsing or format checks, so
		// they must already be in the form the server accepts.
		this.setRequestParam("beginDate", beginDate);
		this.setRequestParam("endDate", endDate);
		// The long values are stringified directly: pageNum 3 and pageSize 50 become "3" and "50",
		// with no range check.
		this.setRequestParam("phType", String.valueOf(phType));
		this.setRequestParam("pageNum", String.valueOf(pageNum));
		this.setRequestParam("pageSize", String.valueOf(pageSize));
	}

	/**
	 * 
	 * 获取用户相册照片文件列表
	 * 
	 * @param session 表示当前会话的Session对象
	 * @return 照片文件列表
	 * @throws CancellationException 请求被提前取消
	 */
	public PhotoFileList listPhotoFiles(ApiSession session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		setSessionHeader(session, "photo/listPhotoFile.action");

		InputStream is = send("https://rest.storage.example/photo/listPhotoFile.action");

		// Cancellation is checked first, so a cancelled call throws CancellationException even if
		// the body is null.
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		if (null == is) {
			throw new ECloudResponseException("No response content!");
		}

		PhotoFileParser parser = new PhotoFileParser();
		XmlParser.parser(parser, is);

		// The stream is closed after parsing and before the success test, so an error reply still
		// releases it.
		is.close();

		if (!parser.succeeded()) {
			// The parser's error code and message go into ECloudResponseException, which separates
			// server-reported failures from I/O errors.
			throw new ECloudResponseException(parser.error._code, parser.error._message);
		}

		return parser.photoFileList;
	}

}
