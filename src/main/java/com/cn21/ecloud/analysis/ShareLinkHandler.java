/*
 * Builds a ShareLink from a share link reply. startElement creates it when shareLink opens, and
 * parseElement fills fileId and shareId as Long values and url, accessUrl and accessCode as
 * trimmed text from the inherited buf.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.ShareLink;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 获取共享链接的结果解析
 *
 */
public class ShareLinkHandler extends BaseXmlHandler {

    public ShareLink shareLink;

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);

        if ("shareLink".equalsIgnoreCase(localName)) {
            shareLink = new ShareLink();
        }
    }
    @Override
    public void parseElement(String uri, String localName, String name)
            throws SAXException {
        super.parseElement(uri, localName, name);

        if ("fileId".equalsIgnoreCase(localName)) {
            // Every field assumes shareLink already exists; Long.valueOf throws
            // NumberFormatException on empty or non-numeric ids.
            shareLink.fileId = Long.valueOf(buf.toString().trim());
        } else if ("url".equalsIgnoreCase(localName)) {
            shareLink.url = buf.toString().trim();
        } else if ("accessUrl".equalsIgnoreCase(localName)) {
            shareLink.accessUrl = buf.toString().trim();
        } else if ("accessCode".equalsIgnoreCase(localName)) {
            shareLink.accessCode = buf.toString().trim();
        } else if ("shareId".equalsIgnoreCase(localName)) {
            shareLink.shareId = Long.valueOf(buf.toString().trim());
        }
    }
}
