/*
 * Builds GroupSpaceV2 objects on top of BaseXmlHandler's text collection. startElement creates an
 * object as its element opens, and parseElement fills fields from buf as child elements close.
 * Children of creator go to the current group's Creator. groupSpace points at the last groupSpace
 * element opened; after a groupSpaceList element has opened, each later group is also added to
 * that list.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.GroupSpaceListV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 解析群空间：单个groupSpace元素放在groupSpace里，groupSpaceList元素中的每个groupSpace
 * 同时加入groupSpaceList
 */
public class CreateGroupSpaceResponse extends BaseXmlHandler {

    public GroupSpaceV2 groupSpace;

    public GroupSpaceListV2 groupSpaceList;

    private boolean inCreator = false;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        if ("groupSpaceList".equalsIgnoreCase(localName)) {
            groupSpaceList = new GroupSpaceListV2();
        } else if ("groupSpace".equalsIgnoreCase(localName)) {
            groupSpace = new GroupSpaceV2();
            if (groupSpaceList != null) {
                // Added when it opens, before its fields are parsed, so the list holds the same
                // instances that parseElement fills.
                groupSpaceList.groupSpaceList.add(groupSpace);
            }
        } else if ("creator".equalsIgnoreCase(localName) && groupSpace != null) {
            // A creator with no groupSpace open is not tracked, and its children then match no
            // branch.
            groupSpace.creator = new GroupSpaceV2.Creator();
            inCreator = true;
        }
    }

    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        // Lets the base record an error's code and message before the group fields are checked.
        super.parseElement(uri, localName, qName);

        // Numeric fields use Long.valueOf, which throws NumberFormatException on empty or
        // non-numeric text, and the exception leaves the handler.
        String text = buf.toString().trim();
        // The creator's own end only clears the flag; its children were handled while inCreator
        // was true.
        if ("creator".equalsIgnoreCase(localName)) {
            inCreator = false;
        } else if (inCreator) {
            // inCreator is set only right after groupSpace.creator is created.
            GroupSpaceV2.Creator creator = groupSpace.creator;
            if ("userAccount".equalsIgnoreCase(localName)) {
                creator.userAccount = text;
            } else if ("nickname".equalsIgnoreCase(localName)) {
                creator.nickname = text;
            } else if ("icon".equalsIgnoreCase(localName)) {
                creator.icon = text;
            } else if ("userName".equalsIgnoreCase(localName)) {
                creator.userName = text;
            } else if ("userLevel".equalsIgnoreCase(localName)) {
                creator.userLevel = Long.valueOf(text);
            }
        } else if ("count".equalsIgnoreCase(localName)) {
            // count is checked before the group fields, so it sets only the list total.
            if (groupSpaceList != null) {
                groupSpaceList.count = Long.valueOf(text);
            }
        } else if (groupSpace != null) {
            if ("folderId".equalsIgnoreCase(localName)) {
                groupSpace.folderId = Long.valueOf(text);
            } else if ("groupSpaceId".equalsIgnoreCase(localName)) {
                groupSpace.groupSpaceId = Long.valueOf(text);
            } else if ("groupNumber".equalsIgnoreCase(localName)) {
                groupSpace.groupNumber = text;
            } else if ("groupName".equalsIgnoreCase(localName)) {
                groupSpace.groupName = text;
            } else if ("memo".equalsIgnoreCase(localName)) {
                groupSpace.memo = text;
            } else if ("lastOpTime".equalsIgnoreCase(localName)) {
                groupSpace.lastOpTime = text;
            } else if ("createTime".equalsIgnoreCase(localName)) {
                groupSpace.createTime = text;
            } else if ("groupIconUrl".equalsIgnoreCase(localName)) {
                groupSpace.groupIconUrl = text;
            } else if ("groupLink".equalsIgnoreCase(localName)) {
                groupSpace.groupLink = text;
            } else if ("hasNew".equalsIgnoreCase(localName)) {
                groupSpace.hasNew = Long.valueOf(text);
            } else if ("maxMemberCount".equalsIgnoreCase(localName)) {
                groupSpace.maxMemberCount = Long.valueOf(text);
            } else if ("groupStatus".equalsIgnoreCase(localName)) {
                groupSpace.groupStatus = Long.valueOf(text);
            } else if ("memberCount".equalsIgnoreCase(localName)) {
                groupSpace.memberCount = Long.valueOf(text);
            } else if ("enterLevel".equalsIgnoreCase(localName)) {
                groupSpace.enterLevel = Long.valueOf(text);
            }
        }
    }
}
