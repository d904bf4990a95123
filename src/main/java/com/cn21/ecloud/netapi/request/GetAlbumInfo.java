/*
 * Fetches one album's details by albumId with a GET. The constructor records albumId as a string
 * parameter, and getAlbumInfo sets session headers for photo/getAlbumInfo.action, sends, and
 * parses the XML with an AlbumParser. The result is the parser's album object, or an
 * ECloudResponseException built from the parser's error code and message when the reply reports
 * failure.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.AlbumParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取相册信息(GET)<br>
 */
public class GetAlbumInfo extends ApiRequest<Album> {

	/**
	 * 获取相册信息(GET)<br>
	 */
	@Override
	public Album execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getAlbumInfo(session);
	}

	/**
	 * @param albumId 相册ID
	 */
	public GetAlbumInfo(long albumId) {
		super("GET");
		
		//参数
		setRequestParam("albumId", String.valueOf(albumId));
	}
	
	/**
	 * 获取相册信息(GET)<br>
	 * @param session 登录后的会话
	 * @return
	 * 
	 * @throws ECloudResponseException        错误响应
	 * @throws ClientProtocolException 请求错误
	 * @throws IOException             I/O错误
	 * @throws CancellationException   任务取消
	 * @throws IllegalArgumentException 不是合法的URL或无session
	 */
	public Album getAlbumInfo(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		//头
		setSessionHeader(session, "photo/getAlbumInfo.action");
		
		//映射
		String url = "https://netdisk.example/photo/getAlbumInfo.action";
		InputStream is = send(url);
		if(mbCancelled)
			throw new CancellationException();
		// A missing body is reported as an ECloudResponseException instead of a null result.
		if(is == null)
			throw new ECloudResponseException("No response content!");
		
		AlbumParser albumHandler = new AlbumParser();
		XmlParser.parser(albumHandler, is);
		is.close();
		// The parser's verdict decides between throwing and returning; on success album is handed
		// back as the parser built it.
		if(!albumHandler.succeeded())
			throw new ECloudResponseException(albumHandler.error._code, albumHandler.error._message);
		
		return albumHandler.album;
	}
}
