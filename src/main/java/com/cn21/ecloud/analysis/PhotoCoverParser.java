/*
 * Parses a photo cover list reply. The photoCoverList tag creates the result, each coverFile tag
 * appends a new CoverFile that the following field tags fill, and count is set on the list. At the
 * end of the document, each cover with a nonzero phFileId gets smallUrl and largeUrl rebuilt from
 * that id, replacing the parsed values.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.CoverFile;
import com.cn21.ecloud.analysis.bean.PhotoCoverList;
import com.cn21.ecloud.utils.CommonUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PhotoCoverParser extends BaseXmlHandler
{
    public PhotoCoverList photoCoverList;

    /**
     * Cover being filled; field tags always go to the most recently opened coverFile.
     */
    private CoverFile currentCover;

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, name, attributes);

        if ("photoCoverList".equalsIgnoreCase(localName))
        {
            photoCoverList = new PhotoCoverList();
        }
        else if ("coverFile".equalsIgnoreCase(localName))
        {
            currentCover = new CoverFile();
            // Added before its fields are read, so the list keeps document order.
            photoCoverList.coverFiles.add(currentCover);
        }
    }

    @Override
    public void parseElement(String uri, String localName, String name)
            throws SAXException
    {
        super.parseElement(uri, localName, name);

        if ("count".equalsIgnoreCase(localName))
        {
            // Needs photoCoverList to exist already; a count tag before it throws
            // NullPointerException. Blank text throws NumberFormatException.
            photoCoverList.count = Long.valueOf(buf.toString().trim());
        }
        else if ("coverId".equalsIgnoreCase(localName))
        {
            currentCover.coverId = Long.valueOf(buf.toString().trim());
        }
        else if ("phFileId".equalsIgnoreCase(localName))
        {
            currentCover.phFileId = Long.valueOf(buf.toString().trim());
        }
        else if ("timeType".equalsIgnoreCase(localName))
        {
            currentCover.timeType = Long.valueOf(buf.toString().trim());
        }
        else if ("shootTime".equalsIgnoreCase(localName))
        {
            currentCover.shootTime = buf.toString().trim();
        }
        else if ("createTime".equalsIgnoreCase(localName))
        {
            currentCover.createTime = buf.toString().trim();
        }
        else if ("smallUrl".equalsIgnoreCase(localName))
        {
            currentCover.smallUrl = buf.toString().trim();
        }
        else if ("largeUrl".equalsIgnoreCase(localName))
        {
            currentCover.largeUrl = buf.toString().trim();
        }
    }

    @Override
    public void endDocument() throws SAXException
    {
        super.endDocument();

        // 如果phFileId存在，则重新生成smallUrl和largeUrl
        for (CoverFile file : photoCoverList.coverFiles) {
            if (file != null && file.phFileId != 0L) {
                // For example, phFileId 42 builds URLs with arguments 240, 240 and 1024, 1024. A
                // cover whose phFileId is 0 keeps its parsed URLs.
                file.smallUrl = CommonUtils.buildImagePreviewUrl(file.phFileId, 240, 240);
                file.largeUrl = CommonUtils.buildImagePreviewUrl(file.phFileId, 1024, 1024);
            }
        }
    }

}
