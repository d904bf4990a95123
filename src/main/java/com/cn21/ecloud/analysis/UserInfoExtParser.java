/*
 * Maps a user's extended profile response onto one UserInfoExt, which is created with the parser.
 * As each recognised element closes, its trimmed text is copied into the matching field. Every
 * field is a string except safeQustion, which is parsed as a long. Elements that are not listed
 * are ignored, and a repeated element overwrites the earlier value.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UserInfoExt;

import org.xml.sax.SAXException;

public class UserInfoExtParser extends BaseXmlHandler {
    public UserInfoExt userInfoExt = new UserInfoExt();

    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        super.parseElement(uri, localName, qName);

        if ("loginName".equalsIgnoreCase(localName)) {
            userInfoExt._loginName = buf.toString().trim();
        } else if ("headPortraitUrl".equalsIgnoreCase(localName)) {
            userInfoExt._headPortraitUrl = buf.toString().trim();
        } else if ("nickname".equalsIgnoreCase(localName)) {
            userInfoExt._nickname = buf.toString().trim();
        } else if ("gender".equalsIgnoreCase(localName)) {
            userInfoExt._gender = buf.toString().trim();
        } else if ("birthday".equalsIgnoreCase(localName)) {
            userInfoExt._birthday = buf.toString().trim();
        } else if ("realname".equalsIgnoreCase(localName)) {
            userInfoExt._realname = buf.toString().trim();
        } else if ("mobile".equalsIgnoreCase(localName)) {
            userInfoExt._mobile = buf.toString().trim();
        } else if ("email".equalsIgnoreCase(localName)) {
            userInfoExt._email = buf.toString().trim();
        } else if ("idNumber".equalsIgnoreCase(localName)) {
            userInfoExt._idNumber = buf.toString().trim();
        } else if ("safeMobile".equalsIgnoreCase(localName)) {
            userInfoExt._safeMobile = buf.toString().trim();
        } else if ("safeQustion".equalsIgnoreCase(localName)) {
            // The only numeric field here: Long.valueOf throws NumberFormatException for empty or
            // non-numeric text, e.g. an empty safeQustion element.
            userInfoExt._safeQustion = Long.valueOf(buf.toString().trim()).longValue();
        }
    }
}
