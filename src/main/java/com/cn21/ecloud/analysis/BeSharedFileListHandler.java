/*
 * Turns an XML list of files shared with the user into a BeSharedFileList. Each beSharedFile
 * element start creates a BeSharedFile and appends it to the list at once. parseElement then
 * writes each recognized child element's trimmed text from the inherited buf into that current
 * file. currentFile links the two callbacks, so field elements belong to the most recently opened
 * beSharedFile, and one that comes before any beSharedFile hits a null currentFile.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.BeSharedFile;
import com.cn21.ecloud.analysis.bean.BeSharedFileList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BeSharedFileListHandler extends BaseXmlHandler {

    /**
     * Created with the handler, so callers get a list object even when the XML holds no
     * beSharedFile element; a handler reused for a second parse keeps adding to the same list.
     */
    public BeSharedFileList beSharedFileList = new BeSharedFileList();

    private BeSharedFile currentFile = null;


    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);

        if ("beSharedFile".equalsIgnoreCase(localName)) {
            currentFile = new BeSharedFile();
            // Appending at start means the list order follows document order.
            beSharedFileList._beSharedFiles.add(currentFile);
        }
    }

    @Override
    public void parseElement(String uri, String localName, String name) throws SAXException {
        super.parseElement(uri, localName, name);

        if ("id".equalsIgnoreCase(localName)) {
            currentFile.id = Long.valueOf(buf.toString().trim());
        } else if ("shareId".equalsIgnoreCase(localName)) {
            currentFile.shareId = Long.valueOf(buf.toString().trim());
        } else if ("account".equalsIgnoreCase(localName)) {
            currentFile.account = buf.toString().trim();
        } else if ("userLevel".equalsIgnoreCase(localName)) {
            // id, shareId, userLevel and size go through Long.valueOf, which throws
            // NumberFormatException on empty or non-numeric text.
            currentFile.userLevel = Long.valueOf(buf.toString().trim());
        } else if ("name".equalsIgnoreCase(localName)) {
            currentFile.name = buf.toString().trim();
        } else if ("size".equalsIgnoreCase(localName)) {
            currentFile.size = Long.valueOf(buf.toString().trim());
        } else if ("shareDate".equalsIgnoreCase(localName)) {
            currentFile.shareDate = buf.toString().trim();
        } else if ("md5".equalsIgnoreCase(localName)) {
            currentFile.md5 = buf.toString().trim();
        } else if ("smallUrl".equalsIgnoreCase(localName)) {
            currentFile.smallUrl = buf.toString().trim();
        } else if ("mediumUrl".equalsIgnoreCase(localName)) {
            currentFile.mediumUrl = buf.toString().trim();
        } else if ("largeUrl".equalsIgnoreCase(localName)) {
            currentFile.largeUrl = buf.toString().trim();
        }
    }
}
