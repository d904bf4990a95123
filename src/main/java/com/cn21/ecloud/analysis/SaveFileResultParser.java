/*
 * Reads targetFolderId from a saveFileResult reply into a SaveFileResult.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.SaveFileResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SaveFileResultParser extends BaseXmlHandler
{
    /**
     * Null until a saveFileResult tag starts; a second such tag replaces it with a fresh object.
     */
    public SaveFileResult saveResult;

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, name, attributes);

        if ("saveFileResult".equalsIgnoreCase(localName))
        {
            saveResult = new SaveFileResult();
        }
    }

    @Override
    public void parseElement(String uri, String localName, String name)
            throws SAXException
    {
        super.parseElement(uri, localName, name);

        if ("targetFolderId".equalsIgnoreCase(localName))
        {
            // A targetFolderId before the saveFileResult tag throws NullPointerException, and
            // blank text throws NumberFormatException.
            saveResult.targetFolderId = Long.valueOf(buf.toString().trim());
        }
    }
}
