/*
 * Collects audit group members from XML into an AuditGroupMemberList. startElement creates the
 * list on the auditGroupMemberListResp element and a fresh AuditMember for each auditMember
 * element. parseElement fills that member's fields from the trimmed text in the inherited buf and,
 * when it handles the auditMember element itself, hands the member to the list through
 * addGroupMember. If no list exists yet, members and the count are both dropped.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.AuditGroupMemberList;
import com.cn21.ecloud.analysis.bean.AuditMember;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AuditGroupMemberHandler extends BaseXmlHandler{

    public AuditGroupMemberList groupMemberList;
    /**
     * Replaced at each auditMember start; field elements outside any auditMember write into the
     * last member, or fail when none has started yet.
     */
    public AuditMember currentMember;
    
    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        
        if ("auditGroupMemberListResp".equalsIgnoreCase(localName)) {
            groupMemberList = new AuditGroupMemberList();
        } else if ("auditMember".equalsIgnoreCase(localName)) {
            currentMember = new AuditMember();
        }
    }
    
    @Override
    public void parseElement(String uri, String localName, String name)
            throws SAXException {
        super.parseElement(uri, localName, name);
        
        if ("userAccount".equalsIgnoreCase(localName)) {
            currentMember.userAccount = buf.toString().trim();
        } else if ("userId".equalsIgnoreCase(localName)) {
            currentMember.userId = Long.valueOf(buf.toString().trim());
        } else if ("nickname".equalsIgnoreCase(localName)) {
            currentMember.nickName = buf.toString().trim();
        } else if ("groupSpaceId".equalsIgnoreCase(localName)) {
            currentMember.groupSpaceId = Long.valueOf(buf.toString().trim());
        } else if ("taskId".equalsIgnoreCase(localName)) {
            currentMember.taskId = buf.toString().trim();
        } else if ("joinMsg".equalsIgnoreCase(localName)) {
            currentMember.joinMsg = buf.toString().trim();
        } else if ("icon".equalsIgnoreCase(localName)) {
            currentMember.icon = buf.toString().trim();
        } else if ("auditMember".equalsIgnoreCase(localName)) {
            if (groupMemberList != null) {
                groupMemberList.addGroupMember(currentMember);
            }
        } else if ("count".equals(localName)) {
            if (groupMemberList != null) {
                // This name is matched case-sensitively, unlike the other names here;
                // Integer.valueOf throws NumberFormatException on empty or non-numeric text.
                groupMemberList.count = Integer.valueOf(buf.toString().trim());
            }
        }
    }
}
