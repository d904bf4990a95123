/*
 * Reads a waiting time from a waiting element: startElement creates the holder and parseElement
 * fills it.
 */
package com.cn21.ecloud.analysis;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 解析601响应：&lt;waiting&gt;&lt;waitingTime/&gt;&lt;/waiting&gt;，客户端需要等待后重试
 */
public class WaitingErrorResult extends BaseXmlHandler {

    /**
     * Null unless a waiting element was seen.
     */
    public Waiting waiting;

    public static class Waiting {
        /**
         * Stays -1 when the response has no waitingTime.
         */
        public long waitingTime = -1;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if ("waiting".equalsIgnoreCase(localName)) {
            waiting = new Waiting();
        }
    }

    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        super.parseElement(uri, localName, qName);
        // A waitingTime outside any waiting element is skipped.
        if ("waitingTime".equalsIgnoreCase(localName) && waiting != null) {
            waiting.waitingTime = Long.valueOf(buf.toString().trim());
        }
    }
}
