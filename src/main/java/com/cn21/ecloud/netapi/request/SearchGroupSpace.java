/*
 * Searches group spaces by keyword with paging and returns a GroupSpaceListV2. The constructor
 * always sets searchKey, pageNum and pageSize as GET parameters. searchGroupSpaces, called by
 * execute, sends to the v2 group space search action and throws on cancellation or an empty reply.
 * It then parses the reply with CreateGroupSpaceResponse and throws ECloudResponseException when
 * that parser reports failure.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.bean.GroupSpaceListV2;
import com.cn21.ecloud.analysis.CreateGroupSpaceResponse;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class SearchGroupSpace extends ApiRequest<GroupSpaceListV2> {
	/**
	 * pageNum and pageSize are primitives, so both are always sent; for example, page 2 with size
	 * 20 sends "2" and "20".
	 */
	public SearchGroupSpace(String searchKey, int pageNum, int pageSize) {
		super("GET");
		this.setRequestParam("searchKey", searchKey);
		this.setRequestParam("pageNum", String.valueOf(pageNum));
		this.setRequestParam("pageSize", String.valueOf(pageSize));
	}

	@Override
	public GroupSpaceListV2 execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return searchGroupSpaces(session);
	}

	public GroupSpaceListV2 searchGroupSpaces(ApiSession session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		this.setSessionHeader(session, "v2group/searchGroupSpace.action");

		InputStream instream = this.send("http://gateway.example/v2group/searchGroupSpace.action");

		if (this.mbCancelled) {
			throw new CancellationException();
		}

		if (instream == null) {
			throw new ECloudResponseException("No response content!");
		}

		// The reply is read with CreateGroupSpaceResponse, whose groupSpaceList field holds the
		// result returned below.
		CreateGroupSpaceResponse xmlParser = new CreateGroupSpaceResponse();
		XmlParser.parser(xmlParser, instream);
		instream.close();

		if (!xmlParser.succeeded()) {
			throw new ECloudResponseException(xmlParser.error._code,
					xmlParser.error._message);
		}

		return xmlParser.groupSpaceList;
	}
}
