/*
 * Keeps the trimmed text of the shareFileMsg element. If several such elements appear, the last
 * one wins; if there are none, the field stays null.
 */
package com.cn21.ecloud.analysis;

import org.xml.sax.SAXException;

public class ShareFileMsgHandler extends BaseXmlHandler {

    public String shareFileMsg;

    @Override
    public void parseElement(String uri, String localName, String name) throws SAXException {
        super.parseElement(uri, localName, name);
        if ("shareFileMsg".equalsIgnoreCase(localName)) {
            shareFileMsg = buf.toString().trim();
        }
    }
}
