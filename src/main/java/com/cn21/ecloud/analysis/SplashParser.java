/*
 * Reads one Splash record, keeping every URL size it finds but taking the md5 only from the URL
 * element that matches the screen density chosen in startDocument.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.Splash;
import com.cn21.ecloud.base.AppGlobals;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SplashParser extends BaseXmlHandler {
    public Splash splash;
    private String imageSizeKey;

    public SplashParser() {
        splash = null;
        imageSizeKey = "";
    }

    public void startDocument() throws SAXException {
        super.startDocument();
        // Thresholds are checked in rising order, so a density of 1.5 gives largeUrl and 2.5 falls
        // through to xxlargeUrl; this runs before any element, so the key is ready for
        // startElement.
        if (AppGlobals.screenDensity <= 0.75F)
            imageSizeKey = "smallUrl";
        else
        if (AppGlobals.screenDensity <= 1.0F)
            imageSizeKey = "mediumUrl";
        else
        if (AppGlobals.screenDensity <= 1.5F)
            imageSizeKey = "largeUrl";
        else
        if (AppGlobals.screenDensity <= 2.0F)
            imageSizeKey = "xlargeUrl";
        else
            imageSizeKey = "xxlargeUrl";
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if ("splash".equalsIgnoreCase(localName))
            splash = new Splash();
        // The md5 is read only when the first attribute of the density-matched element is named
        // md5; any other attribute order leaves it unset.
        if (splash != null && imageSizeKey.equalsIgnoreCase(localName) && attributes.getLength() > 0 && "md5".equals(attributes.getLocalName(0)))
            splash.md5 = attributes.getValue(0);
    }

    public void parseElement(String uri, String localName, String qName)
        throws SAXException {
        super.parseElement(uri, localName, qName);
        // URL elements that appear before the splash element opens are ignored.
        if (splash != null)
            if ("smallUrl".equalsIgnoreCase(localName))
                splash.smallUrl = buf.toString().trim();
            else
            if ("mediumUrl".equalsIgnoreCase(localName))
                splash.mediumUrl = buf.toString().trim();
            else
            if ("largeUrl".equalsIgnoreCase(localName))
                splash.largeUrl = buf.toString().trim();
            else
            if ("xlargeUrl".equalsIgnoreCase(localName))
                splash.xlargeUrl = buf.toString().trim();
            else
            if ("xxlargeUrl".equalsIgnoreCase(localName))
                splash.xxlargeUrl = buf.toString().trim();
    }
}
