/*
 * Collects splash screen entries: each splashconfig element adds a new SplashConfig to the list,
 * url, start and end fill the entry opened last, and lastupdated is stored once on the list
 * itself.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.SplashConfig;
import com.cn21.ecloud.analysis.bean.SplashConfigList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SplashConfigListParser extends BaseXmlHandler {
    public SplashConfigList splashConfigList;
    private SplashConfig currentSplashConfig;

    /**
     * The list is created up front, so a document without splashconfig elements leaves it empty
     * rather than null.
     */
    public SplashConfigListParser() {
        splashConfigList = new SplashConfigList();
        currentSplashConfig = null;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if ("splashconfig".equalsIgnoreCase(localName)) {
            currentSplashConfig = new SplashConfig();
            splashConfigList._splashConfigList.add(currentSplashConfig);
        }
    }

    public void parseElement(String uri, String localName, String qName)
        throws SAXException {
        super.parseElement(uri, localName, qName);
        // url, start and end need a splashconfig element to have opened before them.
        if ("url".equalsIgnoreCase(localName))
            currentSplashConfig.url = buf.toString().trim();
        else
        if ("start".equalsIgnoreCase(localName))
            currentSplashConfig.start = buf.toString().trim();
        else
        if ("end".equalsIgnoreCase(localName))
            currentSplashConfig.end = buf.toString().trim();
        else
        if ("lastupdated".equalsIgnoreCase(localName))
            splashConfigList.lastupdated = buf.toString().trim();
    }
}
