package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.SplashConfig;
import com.cn21.ecloud.analysis.bean.SplashConfigList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SplashConfigListParser extends BaseXmlHandler {
    public SplashConfigList splashConfigList;
    private SplashConfig currentSplashConfig;

    public SplashConfigListParser() {
        // The list exists before parsing starts, so it is non-null even when there are no configs.
        splashConfigList = new SplashConfigList();
        currentSplashConfig = null;
    }

    public void startElement(String s, String s1, String s2, Attributes attributes)
        throws SAXException {
        super.startElement(s, s1, s2, attributes);
        if ("splashconfig".equalsIgnoreCase(s1)) {
            currentSplashConfig = new SplashConfig();
            // Each config is listed when it opens. url, start and end must come inside one.
            splashConfigList._splashConfigList.add(currentSplashConfig);
        }
    }

    public void parseElement(String s, String s1, String s2)
        throws SAXException {
        super.parseElement(s, s1, s2);
        // lastupdated belongs to the whole list, so it can appear outside any config.
        if ("url".equalsIgnoreCase(s1))
            currentSplashConfig.url = buf.toString().trim();
        else
        if ("start".equalsIgnoreCase(s1))
            currentSplashConfig.start = buf.toString().trim();
        else
        if ("end".equalsIgnoreCase(s1))
            currentSplashConfig.end = buf.toString().trim();
        else
        if ("lastupdated".equalsIgnoreCase(s1))
            splashConfigList.lastupdated = buf.toString().trim();
    }
}
