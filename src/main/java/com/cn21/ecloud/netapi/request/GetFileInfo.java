/*
 * Fetches a file's details over GET, letting the caller identify the file by id, by path, or by
 * parent folder plus name. The constructor sends each identifier only when it is supplied and
 * always sends mediaAttr, iconOption and pathList as integers. getFileInfo then sets session
 * headers, sends, parses with FileDetailParser, and returns the parsed file or throws with the
 * parser's error code and message.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.FileDetailParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取文件详情<br/>
 */
public final class GetFileInfo extends ApiRequest<File> {

	@Override
	public File execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getFileInfo(session);
	}

	/**
	 * 获取文件详情<br>
	 * @param fileId         文件id
	 * @param filePath       文件路径
	 * @param mediaAttr      媒体属性
	 * @param iconOption     是否需要图标
	 * @param pathList       是否需要返回父路径
	 * @param parentFolderId 父文件夹ID
	 * @param fileName       文件名
	 */
	public GetFileInfo(Long fileId, String filePath, int mediaAttr, int iconOption, int pathList, Long parentFolderId, String fileName) {
		super("GET");

		if (fileId != null) {
			setRequestParam("fileId", fileId.toString());
		}
		// fileName is tied to parentFolderId, so it is sent only alongside a non-null parent id;
		// for example (null, null, 0, 0, 0, 9L, "a.txt") sends parentFolderId=9 and
		// fileName=a.txt.
		if (parentFolderId != null) {
			setRequestParam("parentFolderId", parentFolderId.toString());
			setRequestParam("fileName", fileName);
		}
		if (filePath != null) {
			setRequestParam("filePath", filePath);
		}
		// These three are sent even at 0, so the server always receives them.
		setRequestParam("mediaAttr", String.valueOf(mediaAttr));
		setRequestParam("iconOption", String.valueOf(iconOption));
		setRequestParam("pathList", String.valueOf(pathList));
	}

	/**
	 * 获取文件详情<br>
	 * @param session        登录后的会话
	 * @return
	 * 
	 * @throws ECloudResponseException        错误响应
	 * @throws ClientProtocolException        请求错误
	 * @throws IOException                    I/O错误
	 * @throws CancellationException          任务取消
	 * @throws IllegalArgumentException       URL不合法、无session
	 */
	public File getFileInfo(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		//头
		setSessionHeader(session, "getFileInfo.action");
		
		//映射
		String url = "https://netdisk.example/getFileInfo.action";
		InputStream is = send(url);
		// Cancellation is checked before the empty-body test, so a cancelled call never reaches
		// parsing.
		if(mbCancelled)
			throw new CancellationException();
		if(is == null)
			throw new ECloudResponseException("No response content!");
		
		FileDetailParser fileDetailParser = new FileDetailParser();
		XmlParser.parser(fileDetailParser, is);
		is.close();
		if(!fileDetailParser.succeeded())
			throw new ECloudResponseException(fileDetailParser.error._code, fileDetailParser.error._message);
		
		return fileDetailParser._file;
	}
}
