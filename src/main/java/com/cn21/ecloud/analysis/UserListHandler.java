/*
 * Collects users from a user list reply into a list of UserInfoExt. The userList element creates
 * the list if needed, and each user element appends a new UserInfoExt. parseElement then fills
 * that current user's login name, portrait URL and nickname from trimmed text.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UserInfoExt;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UserListHandler extends BaseXmlHandler {

    /**
     * Stays null when no userList element appears; because the list is only created when null,
     * reusing the handler appends to the earlier users.
     */
    public List<UserInfoExt> users = null;
    
    private UserInfoExt currentUser;
    
    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        
        if ("userList".equalsIgnoreCase(localName)) {
            if (users == null) {
                users = new ArrayList<UserInfoExt>();
            }
        } else if ("user".equalsIgnoreCase(localName)) {
            currentUser = new UserInfoExt();
            users.add(currentUser);
        }
    }
    
    @Override
    public void parseElement(String uri, String localName, String name)
            throws SAXException {
        super.parseElement(uri, localName, name);
        
        if ("userAccount".equalsIgnoreCase(localName)) {
            currentUser._loginName = buf.toString().trim();
        } else if ("headPortraitUrl".equalsIgnoreCase(localName)) {
            currentUser._headPortraitUrl = buf.toString().trim();
        } else if ("nickname".equalsIgnoreCase(localName)) {
            currentUser._nickname = buf.toString().trim();
        }
    }
}
