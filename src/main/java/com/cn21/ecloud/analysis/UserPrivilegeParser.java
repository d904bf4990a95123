/*
 * Maps a privilege response onto one UserPrivilege, which is created with the parser. As each
 * recognised element closes, its trimmed text is parsed with Long.valueOf, except beginTime and
 * endTime, which are kept as text. Elements that do not match are ignored. A matched numeric
 * element with empty or non-numeric text throws NumberFormatException out of parseElement.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UserPrivilege;

import org.xml.sax.SAXException;

public class UserPrivilegeParser extends BaseXmlHandler {
	
	public UserPrivilege userPrivilege = new UserPrivilege();
	
    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        super.parseElement(uri, localName, qName);

        // Names are compared with equalsIgnoreCase, so groupfilenum or GROUPFILENUM would match as
        // well.
        if ("groupFileNum".equalsIgnoreCase(localName)) {
        	userPrivilege.groupFileNum = Long.valueOf(buf.toString().trim());
        } else if ("groupFileSize".equalsIgnoreCase(localName)) {
        	userPrivilege.groupFileSize = Long.valueOf(buf.toString().trim());
        } else if ("preDecomp".equalsIgnoreCase(localName)) {
        	userPrivilege.preDecomp = Long.valueOf(buf.toString().trim());
        } else if ("shareFileNum".equalsIgnoreCase(localName)) {
        	userPrivilege.shareFileNum = Long.valueOf(buf.toString().trim());
        } else if ("specialLevel".equalsIgnoreCase(localName)) {
        	userPrivilege.specialLevel = Long.valueOf(buf.toString().trim());
        } else if ("userLevel".equalsIgnoreCase(localName)) {
        	userPrivilege.userLevel = Long.valueOf(buf.toString().trim());
        } else if ("transChannel".equalsIgnoreCase(localName)) {
        	// The trans values are plain parsed numbers with no unit conversion or range check, so
        	// negative or very large values within long range pass through unchanged.
        	userPrivilege.transChannel = Long.valueOf(buf.toString().trim());
        } else if ("transConcurrent".equalsIgnoreCase(localName)) {
        	userPrivilege.transConcurrent = Long.valueOf(buf.toString().trim());
        } else if ("transDayFlow".equalsIgnoreCase(localName)) {
        	userPrivilege.transDayFlow = Long.valueOf(buf.toString().trim());
        } else if ("transFileSize".equalsIgnoreCase(localName)) {
        	userPrivilege.transFileSize = Long.valueOf(buf.toString().trim());
        } else if ("transQos".equalsIgnoreCase(localName)) {
        	userPrivilege.transQos = Long.valueOf(buf.toString().trim());
        } else if ("transSpeed".equalsIgnoreCase(localName)) {
        	userPrivilege.transSpeed = Long.valueOf(buf.toString().trim());
        } else if ("transVideo".equalsIgnoreCase(localName)) {
        	userPrivilege.transVideo = Long.valueOf(buf.toString().trim());
        } else if ("endTime".equalsIgnoreCase(localName)) {
        	// The two time fields are stored as they are apart from trimming, and no date format
        	// is checked.
        	userPrivilege.endTime = buf.toString().trim();
        } else if ("beginTime".equalsIgnoreCase(localName)) {
        	userPrivilege.beginTime = buf.toString().trim();
        } else if ("usedDayFlow".equalsIgnoreCase(localName)) {
        	userPrivilege.usedDayFlow = Long.valueOf(buf.toString().trim());
        } else if ("msgTaskStatus".equalsIgnoreCase(localName)) {
        	userPrivilege.msgTaskStatus = Long.valueOf(buf.toString().trim());
        }
    }

}
