/*
 * Fills one UploadFileStatus from a status response as elements close. The id, size and waiting
 * time are parsed as longs, and the two URLs are kept as trimmed text. The result object exists
 * from construction, so fields whose elements are absent keep their defaults.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UploadFileStatus;

import org.xml.sax.SAXException;

public class UploadFileStatusParser extends BaseXmlHandler {
	
	public UploadFileStatus uploadFileStatus = new UploadFileStatus();
	
    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        super.parseElement(uri, localName, qName);

        if ("uploadFileId".equalsIgnoreCase(localName)) {
        	uploadFileStatus._uploadFileId = Long.valueOf(buf.toString().trim()).longValue();
        } else if ("size".equalsIgnoreCase(localName)) {
        	uploadFileStatus._size = Long.valueOf(buf.toString().trim()).longValue();
        } else if ("fileUploadUrl".equalsIgnoreCase(localName)) {
        	uploadFileStatus._fileUploadUrl = buf.toString().trim();
        } else if ("fileCommitUrl".equalsIgnoreCase(localName)) {
        	uploadFileStatus._fileCommitUrl = buf.toString().trim();
        } else if ("fileDataExists".equalsIgnoreCase(localName)) {
        	// Only text exactly equal to "1" gives true; this value is not trimmed, so a "1" with
        	// surrounding whitespace reads as false.
        	uploadFileStatus._fileDataExists = "1".equals(buf.toString());
        } else if ("waitingTime".equalsIgnoreCase(localName)){
        	uploadFileStatus.waitingTime = Long.valueOf(buf.toString().trim()).longValue();
        }
    }

}
