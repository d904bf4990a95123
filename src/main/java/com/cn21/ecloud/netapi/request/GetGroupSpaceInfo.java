/*
 * Fetches a group space's information over GET to v2group/getGroupSpaceInfo.action, where every
 * parameter is optional: groupSpaceId, groupNumber, the role and member flags, and paging.
 * getGroupSpaceInfo adds session headers, sends, parses the XML with GroupSpaceInfoResponse, and
 * returns its groupSpaceInfo. When the reply reports failure, it throws an ECloudResponseException
 * with the response's code and message.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.GroupSpaceInfoResponse;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.GroupSpaceInfoV2;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取群空间信息<br/>
 */
public final class GetGroupSpaceInfo extends ApiRequest<GroupSpaceInfoV2> {

	@Override
	public GroupSpaceInfoV2 execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getGroupSpaceInfo(session);
	}

	/**
	 * 获取群空间信息<br>
	 * @param groupSpaceId         群空间ID
	 * @param groupNumber          分组号
	 * @param roleFlag             参加群空间的判断标记
	 * @param memberFlag           群组内用户是否第一次进入群空间
	 * @param pageNum        页数
	 * @param pageSize       每页大小
	 */
	public GetGroupSpaceInfo(String groupSpaceId, String groupNumber, Long roleFlag, Long memberFlag, Integer pageNum, Integer pageSize) {
		super("GET");

		// Each of the six parameters is sent only when non-null; for example ("7", null, null,
		// null, 1, 20) sends groupSpaceId=7, pageNum=1 and pageSize=20 and nothing else.
		if(groupSpaceId != null)
			setRequestParam("groupSpaceId", groupSpaceId);
		// groupNumber is already a String, so String.valueOf leaves it unchanged.
		if(groupNumber != null)
			setRequestParam("groupNumber", String.valueOf(groupNumber));
		if(roleFlag != null)
			setRequestParam("roleFlag", String.valueOf(roleFlag));
		if(memberFlag != null)
			setRequestParam("memberFlag", String.valueOf(memberFlag));
		if(pageNum != null)
			setRequestParam("pageNum", String.valueOf(pageNum));
		if(pageSize != null)
			setRequestParam("pageSize", String.valueOf(pageSize));
	}
	
	/**
	 * 获取群空间信息<br>
	 * @param session 登录后的会话
	 * @return
	 * 
	 * @throws ECloudResponseException        错误响应
	 * @throws ClientProtocolException        Http请求错误
	 * @throws IOException                    I/O错误
	 * @throws CancellationException          任务取消
	 * @throws IllegalArgumentException       无session
	 */
	public GroupSpaceInfoV2 getGroupSpaceInfo(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		//头
		setSessionHeader(session, "v2group/getGroupSpaceInfo.action");
		
		//映射
		String url = "https://netdisk.example/v2group/getGroupSpaceInfo.action";
		InputStream is = send(url);
		// The cancel flag is read after send returns and before the body is inspected.
		if(mbCancelled)
			throw new CancellationException();
		if(is == null)
			throw new ECloudResponseException("No response content!");
		
		GroupSpaceInfoResponse infoResponse = new GroupSpaceInfoResponse();
		XmlParser.parser(infoResponse, is);
		is.close();
		// The stream is closed before this check, so neither branch has a stream left to release.
		if(!infoResponse.succeeded())
			throw new ECloudResponseException(infoResponse.error._code, infoResponse.error._message);
		
		// The info object is returned exactly as the response parsed it.
		return infoResponse.groupSpaceInfo;
	}
}
