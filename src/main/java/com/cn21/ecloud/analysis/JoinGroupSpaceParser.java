/*
 * Reads the reply to a join-group-space request into one JoinGroupSpaceResult, parsing
 * groupSpaceId and result as longs.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.JoinGroupSpaceResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class JoinGroupSpaceParser extends BaseXmlHandler
{
    /**
     * Null until startElement has run once; callers get null if parsing never reached an element.
     */
    public JoinGroupSpaceResult joinResult;

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, name, attributes);

        // The result is built at the first opening tag and keeps every field parsed afterwards.
        if (joinResult == null)
        {
            joinResult = new JoinGroupSpaceResult();
        }
    }

    @Override
    public void parseElement(String uri, String localName, String name)
            throws SAXException
    {
        super.parseElement(uri, localName, name);

        if ("groupSpaceId".equalsIgnoreCase(localName))
        {
            // Needs joinResult to exist already. Blank or non-numeric text throws
            // NumberFormatException.
            joinResult.groupSpaceId = Long.valueOf(buf.toString().trim());
        }
        else if ("result".equalsIgnoreCase(localName))
        {
            joinResult.result = Long.valueOf(buf.toString().trim());
        }
    }

}
