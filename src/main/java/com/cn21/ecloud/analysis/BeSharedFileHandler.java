/*
 * Reads a single shared file description from XML into one BeSharedFile. startElement creates the
 * object when a beSharedFile element opens. parseElement then copies each recognized child
 * element's trimmed text from the inherited buf into it, converting id and size to Long and
 * isFolder to a boolean. Every field element needs beSharedFile to exist already, so that element
 * must open before its fields; if several beSharedFile elements appear, only the last one is kept.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.BeSharedFile;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BeSharedFileHandler extends BaseXmlHandler {

    public BeSharedFile beSharedFile;

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes)
            throws SAXException {
        super.startElement(uri, localName, name, attributes);

        if ("beSharedFile".equalsIgnoreCase(localName)) {
            beSharedFile = new BeSharedFile();
        }
    }

    @Override
    public void parseElement(String uri, String localName, String name) throws SAXException {
        super.parseElement(uri, localName, name);

        if ("id".equalsIgnoreCase(localName)) {
            beSharedFile.id = Long.valueOf(buf.toString().trim());
        } else if ("owner".equalsIgnoreCase(localName)) {
            // The owner element fills nickName; no owner field is set.
            beSharedFile.nickName = buf.toString().trim();
        } else if ("account".equalsIgnoreCase(localName)) {
            beSharedFile.account = buf.toString().trim();
        } else if ("name".equalsIgnoreCase(localName)) {
            beSharedFile.name = buf.toString().trim();
        } else if ("size".equalsIgnoreCase(localName)) {
            beSharedFile.size = Long.valueOf(buf.toString().trim());
        } else if ("isFolder".equalsIgnoreCase(localName)) {
            // Only the numeric value 1 marks a folder, so 0 or any other number gives false; text
            // that is not a number throws NumberFormatException.
            if (Long.valueOf(buf.toString().trim()) == 1) {
                beSharedFile.isFolder = true;
            } else {
                beSharedFile.isFolder = false;
            }
        } else if ("fileDownloadUrl".equalsIgnoreCase(localName)) {
            beSharedFile.fileDownloadUrl = buf.toString().trim();
        } else if ("md5".equalsIgnoreCase(localName)) {
            beSharedFile.md5 = buf.toString().trim();
        } else if ("shareDate".equalsIgnoreCase(localName)) {
            beSharedFile.shareDate = buf.toString().trim();
        } else if ("smallUrl".equalsIgnoreCase(localName)) {
            beSharedFile.smallUrl = buf.toString().trim();
        } else if ("mediumUrl".equalsIgnoreCase(localName)) {
            beSharedFile.mediumUrl = buf.toString().trim();
        } else if ("largeUrl".equalsIgnoreCase(localName)) {
            beSharedFile.largeUrl = buf.toString().trim();
        }
    }
}
