/*
 * Gathers microblog bindings. Each microblogBind element start creates a WeiboBind, parseElement
 * stores its microblogCode, and the bind is added to weiboBinds when parseElement reaches the
 * microblogBind element itself.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.WeiboBind;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WeiboBindHandler extends BaseXmlHandler {

    public List<WeiboBind> weiboBinds = new ArrayList<WeiboBind>();

    private WeiboBind currentWeiboBind;

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);

        if ("microblogBind".equalsIgnoreCase(localName)) {
            currentWeiboBind = new WeiboBind();
        }
    }

    @Override
    public void parseElement(String uri, String localName, String name)
            throws SAXException {
        super.parseElement(uri, localName, name);

        if ("microblogCode".equalsIgnoreCase(localName)) {
            currentWeiboBind.microblogCode = buf.toString().trim();
        } else if ("microblogBind".equalsIgnoreCase(localName)) {
            // A bind enters the list only here, not when it is created, and the list is never
            // cleared, so reusing the handler keeps the earlier binds.
            weiboBinds.add(currentWeiboBind);
        }
    }
}
