/*
 * Reads the daily used flow reply. startElement creates a DayFlow on the dayFlow element, and
 * parseElement stores usedDayFlow as a Long and checkTime as trimmed text; both need dayFlow to
 * have opened first.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.DayFlow;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  查询每日已用流量
 *
 */
public class DayFlowHandler extends BaseXmlHandler {

    public DayFlow dayFlow;

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);

        if ("dayFlow".equalsIgnoreCase(localName)) {
            dayFlow = new DayFlow();
        }
    }
    @Override
    public void parseElement(String uri, String localName, String name)
            throws SAXException {
        super.parseElement(uri, localName, name);

        if ("usedDayFlow".equalsIgnoreCase(localName)) {
            // Empty or non-numeric text throws NumberFormatException.
            dayFlow.usedDayFlow = Long.valueOf(buf.toString().trim());
        } else if ("checkTime".equalsIgnoreCase(localName)) {
            dayFlow.checkTime = buf.toString().trim();
        }
    }
}
