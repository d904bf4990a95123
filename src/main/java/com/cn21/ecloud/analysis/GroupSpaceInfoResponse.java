/*
 * Fills one GroupSpaceInfoV2 from a group space info XML stream. startElement opens a creator
 * holder or adds a new GroupMemberV2 to the member list. parseElement writes each closed child's
 * trimmed text into whichever of these is open, and otherwise into the group's own fields.
 * inCreator and currentMember carry that context between callbacks, so the branch order in
 * parseElement decides which object a shared name such as userAccount, nickname or role updates.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.GroupMemberV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceInfoV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 解析群空间信息：群的字段、创建者（creator）和成员列表（groupMember）
 */
public class GroupSpaceInfoResponse extends BaseXmlHandler {

    /**
     * Result; creator stays null if no creator element appears, and groupMemberList keeps members
     * in document order.
     */
    public GroupSpaceInfoV2 groupSpaceInfo = new GroupSpaceInfoV2();

    /**
     * Member being filled, null outside a groupMember element.
     */
    private GroupMemberV2 currentMember;
    private boolean inCreator = false;

    /**
     * A second creator element replaces the first. Each groupMember is listed as soon as it opens,
     * before its fields are known.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        if ("creator".equalsIgnoreCase(localName)) {
            groupSpaceInfo.creator = new GroupSpaceV2.Creator();
            inCreator = true;
        } else if ("groupMember".equalsIgnoreCase(localName)) {
            currentMember = new GroupMemberV2();
            groupSpaceInfo.groupMemberList.add(currentMember);
        }
    }

    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        super.parseElement(uri, localName, qName);

        // Numeric fields are parsed with Long.valueOf, so empty or non-numeric text throws
        // NumberFormatException and stops the parse.
        String text = buf.toString().trim();
        // The closing tags of the two containers are checked first, so they only reset context.
        if ("creator".equalsIgnoreCase(localName)) {
            inCreator = false;
        } else if ("groupMember".equalsIgnoreCase(localName)) {
            currentMember = null;
        } else if (inCreator) {
            GroupSpaceV2.Creator creator = groupSpaceInfo.creator;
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
        } else if (currentMember != null) {
            if ("groupUserId".equalsIgnoreCase(localName)) {
                // The XML name groupUserId is stored in the field groupUserid.
                currentMember.groupUserid = Long.valueOf(text);
            } else if ("role".equalsIgnoreCase(localName)) {
                currentMember.role = Long.valueOf(text);
            } else if ("userAccount".equalsIgnoreCase(localName)) {
                currentMember.userAccount = text;
            } else if ("nickname".equalsIgnoreCase(localName)) {
                currentMember.nickname = text;
            } else if ("icon".equalsIgnoreCase(localName)) {
                currentMember.icon = text;
            } else if ("userName".equalsIgnoreCase(localName)) {
                currentMember.userName = text;
            } else if ("userLevel".equalsIgnoreCase(localName)) {
                currentMember.userLevel = Long.valueOf(text);
            }
        } else if ("groupSpaceId".equalsIgnoreCase(localName)) {
            groupSpaceInfo.groupSpaceId = Long.valueOf(text);
        } else if ("folderId".equalsIgnoreCase(localName)) {
            groupSpaceInfo.folderId = Long.valueOf(text);
        } else if ("groupNumber".equalsIgnoreCase(localName)) {
            groupSpaceInfo.groupNumber = text;
        } else if ("groupName".equalsIgnoreCase(localName)) {
            groupSpaceInfo.groupName = text;
        } else if ("memo".equalsIgnoreCase(localName)) {
            groupSpaceInfo.memo = text;
        } else if ("lastOpTime".equalsIgnoreCase(localName)) {
            groupSpaceInfo.lastOpTime = text;
        } else if ("createTime".equalsIgnoreCase(localName)) {
            groupSpaceInfo.createTime = text;
        } else if ("groupIconUrl".equalsIgnoreCase(localName)) {
            groupSpaceInfo.groupIconUrl = text;
        } else if ("groupLink".equalsIgnoreCase(localName)) {
            groupSpaceInfo.groupLink = text;
        } else if ("hasNew".equalsIgnoreCase(localName)) {
            groupSpaceInfo.hasNew = Long.valueOf(text);
        } else if ("maxMemberCount".equalsIgnoreCase(localName)) {
            groupSpaceInfo.maxMemberCount = Long.valueOf(text);
        } else if ("memberCount".equalsIgnoreCase(localName)) {
            groupSpaceInfo.memberCount = Long.valueOf(text);
        } else if ("role".equalsIgnoreCase(localName)) {
            groupSpaceInfo.role = Long.valueOf(text);
        } else if ("publicLevel".equalsIgnoreCase(localName)) {
            groupSpaceInfo.publicLevel = Long.valueOf(text);
        } else if ("enterLevel".equalsIgnoreCase(localName)) {
            groupSpaceInfo.enterLevel = Long.valueOf(text);
        } else if ("rejectGroupNotice".equalsIgnoreCase(localName)) {
            groupSpaceInfo.rejectGroupNotice = Long.valueOf(text);
        }
    }
}
