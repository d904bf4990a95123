/*
 * Builds a group member list from XML. Each groupMember start makes a fresh member, the member
 * tags fill it with trimmed text, and the closing groupMember tag appends it to the list. Each
 * groupMemberSpaceResp start replaces the list with a new empty one, which drops the members added
 * before it.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.GroupMemberListV2;
import com.cn21.ecloud.analysis.bean.GroupMemberV2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Collects group members into groupMemberList. A member is kept only if a groupMemberSpaceResp
 * tag opened before it.
 */
public class GroupMemberListParser extends BaseXmlHandler {

    public GroupMemberV2 currentGroupMember;
    /**
     * Stays null until a groupMemberSpaceResp tag opens, so callers must check it before use.
     */
    public GroupMemberListV2 groupMemberList;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        if("groupMemberSpaceResp".equalsIgnoreCase(localName)) {
            groupMemberList = new GroupMemberListV2();
        }
        else if("groupMember".equalsIgnoreCase(localName)) {
            currentGroupMember = new GroupMemberV2();
        }
    }

    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        super.parseElement(uri, localName, qName);

        if ("groupUserId".equalsIgnoreCase(localName)) {
            // groupUserId, role and userLevel are parsed as Long; non-numeric text throws
            // NumberFormatException.
            currentGroupMember.groupUserid = Long.valueOf(buf.toString().trim());
        } else if ("role".equalsIgnoreCase(localName)) {
            currentGroupMember.role = Long.valueOf(buf.toString().trim());
        } else if ("userAccount".equalsIgnoreCase(localName)) {
            currentGroupMember.userAccount = buf.toString().trim();
        } else if ("nickname".equalsIgnoreCase(localName)) {
            currentGroupMember.nickname = buf.toString().trim();
        } else if ("icon".equalsIgnoreCase(localName)) {
            currentGroupMember.icon = buf.toString().trim();
        } else if ("userName".equalsIgnoreCase(localName)) {
            currentGroupMember.userName = buf.toString().trim();
        } else if ("userLevel".equalsIgnoreCase(localName)) {
            currentGroupMember.userLevel = Long.valueOf(buf.toString().trim());
        } else if ("groupMember".equalsIgnoreCase(localName)) {
            if (groupMemberList != null) {
                groupMemberList.addGroupMember(currentGroupMember);
            }
        } else if ("count".equals(localName) && groupMemberList != null) {
            // Unlike the other tags, count is matched case-sensitively, so only the exact name
            // count is read, and only once a list exists.
            groupMemberList.count = Integer.valueOf(buf.toString().trim());
        }
    }
}
