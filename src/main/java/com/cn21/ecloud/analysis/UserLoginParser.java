/*
 * Turns a login response into both a UserLogin and an ApiSession. Element values are stored on the
 * UserLogin through its setters as they close. When the document ends, the session is built from
 * the collected login name, session key, secret, keep-alive and access token, so apiSession is
 * only set after parsing completes.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UserLogin;
import com.cn21.ecloud.netapi.ApiSession;

import org.xml.sax.SAXException;

/**
 * 登录结果解析
 *
 */
public class UserLoginParser extends BaseXmlHandler {

    public UserLogin userLogin = new UserLogin();

    /**
     * api会话
     */
    public ApiSession apiSession = null;

    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        super.parseElement(uri, localName, qName);

        if ("loginName".equalsIgnoreCase(localName)) {
            userLogin.set_loginName(buf.toString().trim());
        } else if ("sessionKey".equalsIgnoreCase(localName)) {
            userLogin.set_sessionKey(buf.toString().trim());
        } else if ("sessionSecret".equalsIgnoreCase(localName)) {
            userLogin.set_sessionSecret(buf.toString().trim());
        } else if ("keepAlive".equalsIgnoreCase(localName)) {
            userLogin.set_keepAlive(Long.parseLong(buf.toString().trim()));
        } else if ("eAccessToken".equalsIgnoreCase(localName)) {
            userLogin.seteAccessToken(buf.toString().trim());
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // keepAlive is read as a long but narrowed with an int cast; values above
        // Integer.MAX_VALUE wrap, e.g. 2147483648 becomes -2147483648.
        apiSession = new ApiSession(userLogin.get_loginName(),
                userLogin.get_sessionKey(), userLogin.get_sessionSecret(), (int) userLogin.get_keepAlive());
        apiSession.seteAccessToken(userLogin.geteAccessToken());
    }
}
