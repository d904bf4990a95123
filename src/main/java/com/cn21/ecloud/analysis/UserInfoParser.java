/*
 * Fills one UserInfo from an account response as elements close. The login name and province code
 * are stored as trimmed text, and the six other recognised values are parsed as longs. The object
 * exists from construction, so missing elements leave their defaults in place.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UserInfo;

import org.xml.sax.SAXException;

public class UserInfoParser extends BaseXmlHandler {
    public UserInfo userInfo = new UserInfo();

    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        super.parseElement(uri, localName, qName);

        if ("loginName".equalsIgnoreCase(localName)) {
            userInfo._loginName = buf.toString().trim();
        } else if ("capacity".equalsIgnoreCase(localName)) {
            userInfo._capacity = Long.valueOf(buf.toString().trim()).longValue();
        } else if ("available".equalsIgnoreCase(localName)) {
            userInfo._available = Long.valueOf(buf.toString().trim()).longValue();
        } else if ("maxFilesize".equalsIgnoreCase(localName)) {
            userInfo._maxFilesize = Long.valueOf(buf.toString().trim()).longValue();
        } else if ("mail189UsedSize".equalsIgnoreCase(localName)) {
            userInfo._mail189UsedSize = Long.valueOf(buf.toString().trim()).longValue();
        } else if ("orderAmount".equalsIgnoreCase(localName)) {
            userInfo._orderAmount = Long.valueOf(buf.toString().trim()).longValue();
        } else if ("provinceCode".equalsIgnoreCase(localName)) {
            userInfo.provinceCode = buf.toString().trim();
        } else if ("hasFamily".equalsIgnoreCase(localName)) {
            // hasFamily is kept as the parsed number rather than a boolean, so callers see the
            // value exactly as sent.
            userInfo.hasFamily = Long.valueOf(buf.toString().trim()).longValue();
        }
    }
}
