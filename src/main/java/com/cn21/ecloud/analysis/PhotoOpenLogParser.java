/*
 * Reads openStatus as a long and openTime as trimmed text into one PhotoOpenLog made with the
 * parser, and ignores every other tag.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.PhotoOpenLog;

import org.xml.sax.SAXException;

public class PhotoOpenLogParser extends BaseXmlHandler
{
    public PhotoOpenLog openLog = new PhotoOpenLog();

    @Override
    public void parseElement(String uri, String localName, String name)
            throws SAXException
    {
        super.parseElement(uri, localName, name);

        if ("openStatus".equalsIgnoreCase(localName))
        {
            // Blank or non-numeric text throws NumberFormatException.
            openLog.openStatus = Long.valueOf(buf.toString().trim());
        }
        else if ("openTime".equalsIgnoreCase(localName))
        {
            openLog.openTime = buf.toString().trim();
        }
    }
}
