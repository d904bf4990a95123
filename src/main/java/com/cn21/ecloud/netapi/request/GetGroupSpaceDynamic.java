/*
 * Pages through the activity feed of a group space with a GET to
 * v2group/getGroupSpaceDynamic.action. The constructor fixes groupSpaceId, page number and page
 * size, with an optional dynamicType. getGroupSpaceDynamic adds session headers, sends, parses
 * through GroupSpaceDynamicResponse, and returns its dynamicList or throws with the response's
 * error code and message.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.GroupSpaceDynamicResponse;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.GroupSpaceDynamicListV2;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * Description: 公有：获取群空间的所有动态信息<br/>
 */
public final class GetGroupSpaceDynamic extends ApiRequest<GroupSpaceDynamicListV2> {

	/**
	 * Description: 获取群空间的所有动态信息(GET)<br>
	 */
	@Override
	public GroupSpaceDynamicListV2 execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getGroupSpaceDynamic(session);
	}
	
	public GetGroupSpaceDynamic(long groupSpaceId, Long dynamicType, int pageNum, int pageSize) {
		super("GET");
		
		//参数
		setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));
		// A null dynamicType leaves the parameter out; for example (3, null, 1, 20) sends
		// groupSpaceId=3, pageNum=1 and pageSize=20.
		if (dynamicType != null)
			setRequestParam("dynamicType", String.valueOf(dynamicType));
		// The paging values are sent unchecked, so 0 or negative numbers reach the server as
		// given.
		setRequestParam("pageNum", String.valueOf(pageNum));
		setRequestParam("pageSize", String.valueOf(pageSize));
	}
	
	/**
	 * Description: 获取群空间的所有动态信息(GET)<br>
	 * @param session        登录后的会话
	 * @return
	 * @throws ECloudResponseException         错误响应
	 * @throws ClientProtocolException         Http请求错误
	 * @throws IOException                     I/O错误
	 * @throws CancellationException           任务取消
	 * @throws IllegalArgumentException        无session
	 */
	public GroupSpaceDynamicListV2 getGroupSpaceDynamic(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		//头
		setSessionHeader(session, "v2group/getGroupSpaceDynamic.action");
		
		//映射
		String url = "https://netdisk.example/v2group/getGroupSpaceDynamic.action";
		InputStream is = send(url);
		// Cancellation is tested first, then a missing body, so parsing runs only on a response
		// that arrived and was not cancelled.
		if(mbCancelled)
			throw new CancellationException();
		if(is == null)
			throw new ECloudResponseException("No response content!");
		
		GroupSpaceDynamicResponse dynamicResponse = new GroupSpaceDynamicResponse();
		XmlParser.parser(dynamicResponse, is);
		is.close();
		// Once the reply is parsed and closed, the response object alone decides between throwing
		// and returning.
		if(!dynamicResponse.succeeded())
			throw new ECloudResponseException(dynamicResponse.error._code, dynamicResponse.error._message);
		
		return dynamicResponse.dynamicList;
	}
}
