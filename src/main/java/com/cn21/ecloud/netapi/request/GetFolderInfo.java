/*
 * Fetches a folder's details over GET, identified by folderId and/or folderPath. getFolderInfo
 * adds session headers for getFolderInfo.action, sends, parses the XML with a FolderParser, and
 * returns the parsed folder. An unsuccessful reply raises an ECloudResponseException with the
 * parser's code and message.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.FolderParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取文件夹详情<br/>
 */
public final class GetFolderInfo extends ApiRequest<Folder> {

	/**
	 * 获取文件夹详情<br>
	 */
	@Override
	public Folder execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getFolderInfo(session);
	}
	
	/**
	 * @param folderId    文件夹id
	 * @param folderPath  文件夹路径
	 */
	public GetFolderInfo(Long folderId, String folderPath) {
		super("GET");
		
		// folderId is optional and dropped when null, while folderPath is passed through without a
		// null check; for example (5L, null) sends folderId=5 and hands null to setRequestParam
		// for folderPath.
		if(folderId != null)
			setRequestParam("folderId", folderId.toString());
		setRequestParam("folderPath", folderPath);
	}
	
	/**
	 * 获取文件夹详情<br>
	 * @param session 登录后的会话
	 * @return
	 * 
	 * @throws ECloudResponseException        错误响应
	 * @throws ClientProtocolException        Http请求错误
	 * @throws IOException                    I/O错误
	 * @throws CancellationException          任务取消
	 * @throws IllegalArgumentException       无session
	 */
	public Folder getFolderInfo(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		//头
		setSessionHeader(session, "getFolderInfo.action");
		
		//映射
		String url = "https://netdisk.example/getFolderInfo.action";
		InputStream is = send(url);
		// A cancel flag raised while sending takes precedence over any response that arrived.
		if(mbCancelled)
			throw new CancellationException();
		if(is == null)
			throw new ECloudResponseException("No response content!");
		
		FolderParser folderParser = new FolderParser();
		XmlParser.parser(folderParser, is);
		is.close();
		// The stream is already closed here, so a failure just throws.
		if(!folderParser.succeeded())
			throw new ECloudResponseException(folderParser.error._code, folderParser.error._message);
		
		return folderParser._folder;
	}
}
