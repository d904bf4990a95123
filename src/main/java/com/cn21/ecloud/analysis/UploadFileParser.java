/*
 * Fills a single UploadFile from an upload response as four known elements close, parsing
 * uploadFileId as a long and keeping the other three as trimmed text.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UploadFile;

import org.xml.sax.SAXException;

public class UploadFileParser extends BaseXmlHandler {
	
	public UploadFile uploadFile = new UploadFile();
    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        super.parseElement(uri, localName, qName);

        if ("uploadFileId".equalsIgnoreCase(localName)) {
        	uploadFile._uploadFileId = Long.valueOf(buf.toString().trim()).longValue();
        } else if ("fileUploadUrl".equalsIgnoreCase(localName)) {
        	uploadFile._fileUploadUrl = buf.toString().trim();
        } else if ("fileCommitUrl".equalsIgnoreCase(localName)) {
        	uploadFile._fileCommitUrl = buf.toString().trim();
        } else if ("fileDataExists".equalsIgnoreCase(localName)) {
        	// Kept as text here, while UploadFileStatusParser turns the same element into a
        	// boolean.
        	uploadFile._fileDataExists = buf.toString().trim();
        }
    }
}
