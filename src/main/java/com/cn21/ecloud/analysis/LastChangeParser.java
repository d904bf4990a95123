/*
 * Reads playback state from a LastChange XML event into lastChange. Each value comes from the val
 * attribute of the Mute, Volume, CurrentMediaDuration and CurrentTrackDuration elements; element
 * text is not used.
 */
package com.cn21.ecloud.analysis;

import android.text.TextUtils;

import com.cn21.ecloud.analysis.bean.LastChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LastChangeParser extends BaseXmlHandler
{
    public LastChange lastChange = new LastChange();

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, name, attributes);

        if ("Mute".equalsIgnoreCase(localName))
        {
            String mute = attributes.getValue("val");
            // Empty or NOT_IMPLEMENTED keeps the default. parseBoolean is true only for "true" in
            // any case, so val="1" gives false.
            if (!TextUtils.isEmpty(mute) && !"NOT_IMPLEMENTED".equals(mute))
                lastChange.mute = Boolean.parseBoolean(mute);
        }
        else if ("Volume".equalsIgnoreCase(localName))
        {
            String volume = attributes.getValue("val");
            // A non-numeric val throws NumberFormatException from parseInt.
            if (!TextUtils.isEmpty(volume) && !"NOT_IMPLEMENTED".equals(volume))
                lastChange.volume = Integer.parseInt(volume);
        }
        else if ("CurrentMediaDuration".equalsIgnoreCase(localName))
        {
            String duration = attributes.getValue("val");
            // Only NOT_IMPLEMENTED is skipped here, so a missing val stores null and an empty one
            // stores an empty string.
            if (!"NOT_IMPLEMENTED".equals(duration))
                lastChange.relTime = duration;
        }
        else if ("CurrentTrackDuration".equalsIgnoreCase(localName))
        {
            String duration = attributes.getValue("val");
            if (!"NOT_IMPLEMENTED".equals(duration))
                lastChange.duration = duration;
        }
    }

}
