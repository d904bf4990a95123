/*
 * Reads the trimmed text of a fileDownloadUrl element into the public downloadUrl result; every
 * other element is ignored, and a repeated tag keeps the last value.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.FileDownloadUrl;

import org.xml.sax.SAXException;

/**
 * 下载文件URL
 */
public class FileDownloadUrlParser extends BaseXmlHandler {
    public FileDownloadUrl downloadUrl = new FileDownloadUrl();

    @Override
    public void parseElement(String uri, String localName,
                             String qName) throws SAXException {
        super.parseElement(uri, localName, qName);
        if("fileDownloadUrl".equalsIgnoreCase(localName)) {
            downloadUrl._fileDownloadUrl = buf.toString().trim();
        }
    }
}
