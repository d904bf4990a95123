/*
 * Builds the Session when the document ends. It stays null without a <userSession> element, and a
 * missing sessionKey or sessionSecret still yields a Session, one whose isAvailable returns false.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.bean.UserSession;

import org.xml.sax.SAXException;

/**
 * 登录响应：&lt;userSession&gt; 中的 loginName、sessionKey、sessionSecret 组成 {@link Session}.
 */
public class UserSessionAnalysis extends BeanAnalysis<UserSession> {

	public Session session;

	public UserSessionAnalysis() {
		super(UserSession.class, "userSession");
	}

	@Override
	public void endDocument() throws SAXException {
		if (result != null) {
			session = new Session(result.loginName, result.sessionKey, result.sessionSecret);
		}
	}
}
