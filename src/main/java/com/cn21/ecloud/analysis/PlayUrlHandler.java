/*
 * Extracts a playback URL reply: a PlayUrlResult is created when playUrlResult opens, and
 * parseElement fills url, onLineFlags and playerUrl from the trimmed text of the inherited buf.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.PlayUrlResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PlayUrlHandler extends BaseXmlHandler {

    public PlayUrlResult playUrlResult;

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);

        if ("playUrlResult".equalsIgnoreCase(localName)) {
            playUrlResult = new PlayUrlResult();
        }
    }

    @Override
    public void parseElement(String uri, String localName, String name) throws SAXException {
        super.parseElement(uri, localName, name);

        if ("url".equalsIgnoreCase(localName)) {
            // Each branch checks for the result first, so these elements are skipped if they
            // arrive before playUrlResult opens.
            if (playUrlResult != null) {
                playUrlResult.url = buf.toString().trim();
            }
        } else if ("onLineFlags".equalsIgnoreCase(localName)) {
            if (playUrlResult != null) {
                // onLineFlags must be numeric; empty text throws NumberFormatException.
                playUrlResult.onLineFlags = Long.valueOf(buf.toString().trim());
            }
        } else if ("PlayerUrl".equalsIgnoreCase(localName)) {
        	if (playUrlResult != null) {
                playUrlResult.playerUrl = buf.toString().trim();
            }
        }
    }
}
