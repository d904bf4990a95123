/*
 * Obtains a download link for a file with a GET to getFileDownloadUrl.action. Three constructors
 * build progressively larger parameter sets: fileId alone; fileId plus shortUrl and an optional
 * flag; or those plus dt and optional shareId and groupSpaceId. getFileDownloadUrl adds the
 * session headers, sends, parses the XML with FileDownloadUrlParser, and returns only the link
 * string from the parsed result.
 */
package com.cn21.ecloud.netapi.request;

import android.text.TextUtils;

import com.cn21.ecloud.analysis.FileDownloadUrlParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取文件的下载链接<br/>
 */
public final class GetFileDownloadUrl extends ApiRequest<String> {

	/**
	 * 获取文件的下载链接(获取文件下载地址)<br>
	 */
	@Override
	public String execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getFileDownloadUrl(session);
	}
	
	/**
	 * @param fileId      文件id
	 */
	public GetFileDownloadUrl(long fileId) {
		super("GET");
		
		//参数
		setRequestParam("fileId", String.valueOf(fileId));
	}
	
	/**
	 * @param fileId      文件id
	 * @param shortUrl    获取短链接
	 */
	public GetFileDownloadUrl(long fileId, boolean shortUrl, String flag) {
		super("GET");
		
		//参数
		setRequestParam("fileId", String.valueOf(fileId));
		// The boolean is sent in its text form, "true" or "false".
		setRequestParam("shortUrl", String.valueOf(shortUrl));
		// TextUtils.isEmpty is true for null and for "", so flag is sent only when it has at least
		// one character; for example fileId 42, shortUrl true and flag "" send fileId=42 and
		// shortUrl=true only.
		if (!TextUtils.isEmpty(flag)) {
			setRequestParam("flag", String.valueOf(flag));
		}
	}
	
	/**
	 * @param fileId      文件id
	 * @param dt          1=掉电续传 否则=<0 不要续传
	 * @param shareId     分享id，可为null
	 * @param shortUrl    获取短链接
	 */
	public GetFileDownloadUrl(long fileId, long dt, Long shareId, Long groupSpaceId, boolean shortUrl, String flag) {
		super("GET");
		
		//参数
		setRequestParam("fileId", String.valueOf(fileId));
		// dt is sent even when it is 0 or negative, while shareId and groupSpaceId below are
		// omitted when null.
		setRequestParam("dt", String.valueOf(dt));
		setRequestParam("shortUrl", String.valueOf(shortUrl));
		if(shareId != null)
			setRequestParam("shareId", String.valueOf(shareId));
		if(groupSpaceId != null)
			setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));
		if (!TextUtils.isEmpty(flag)) {
			setRequestParam("flag", String.valueOf(flag));
		}
	}
	
	/**
	 * 获取文件的下载链接(获取文件下载地址)<br>
	 * @param session 登录后的会话
	 * @return
	 * @throws ECloudResponseException        错误响应
	 * @throws ClientProtocolException        Http请求错误
	 * @throws IOException                    I/O错误
	 * @throws CancellationException          任务取消
	 * @throws IllegalArgumentException       无session
	 */
	public String getFileDownloadUrl(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		//头
		setSessionHeader(session, "getFileDownloadUrl.action");
		
		//映射
		String url = "https://netdisk.example/getFileDownloadUrl.action";
		InputStream is = send(url);
		if(mbCancelled)
			throw new CancellationException();
		// An absent body throws instead of returning a null link.
		if(is == null)
			throw new ECloudResponseException("No response content!");
		
		FileDownloadUrlParser downloadUrlParser = new FileDownloadUrlParser();
		XmlParser.parser(downloadUrlParser, is);
		is.close();
		if(!downloadUrlParser.succeeded())
			throw new ECloudResponseException(downloadUrlParser.error._code, downloadUrlParser.error._message);
		
		// Only the URL string leaves this method; any other fields the parser filled in
		// downloadUrl are dropped.
		return downloadUrlParser.downloadUrl._fileDownloadUrl;
	}
}
