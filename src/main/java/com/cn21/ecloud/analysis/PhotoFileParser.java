/*
 * Parses a photo file list reply. The photoFileList tag creates the result, each photoFile tag
 * appends a new PhotoFile that the following field tags fill, and count is set on the list. At the
 * end of the document, each photo with a nonzero phFileId gets smallUrl and largeUrl rebuilt from
 * that id, replacing the parsed values.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.analysis.bean.PhotoFileList;
import com.cn21.ecloud.utils.CommonUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PhotoFileParser extends BaseXmlHandler
{
    /**
     * Photo being filled; field tags always go to the most recently opened photoFile.
     */
    private PhotoFile currentPhoto;

    public PhotoFileList photoFileList;

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, name, attributes);

        if ("photoFileList".equalsIgnoreCase(localName))
        {
            photoFileList = new PhotoFileList();
        }
        else if ("photoFile".equalsIgnoreCase(localName))
        {
            currentPhoto = new PhotoFile();
            // Added before its fields are read, so the list keeps document order.
            photoFileList.photoFiles.add(currentPhoto);
        }
    }
    @Override
    public void parseElement(String uri, String localName, String name)
            throws SAXException
    {
        super.parseElement(uri, localName, name);

        if ("count".equalsIgnoreCase(localName))
        {
            // Needs photoFileList to exist already; a count tag before it throws
            // NullPointerException.
            photoFileList.count = Long.valueOf(buf.toString().trim());
        }
        else if ("phFileId".equalsIgnoreCase(localName))
        {
            // Long.valueOf throws NumberFormatException on blank or non-numeric text, which ends
            // the parse; size and starLabel behave the same way.
            currentPhoto.phFileId = Long.valueOf(buf.toString().trim());
        }
        else if ("name".equalsIgnoreCase(localName))
        {
            currentPhoto.name = buf.toString().trim();
        }
        else if ("md5".equalsIgnoreCase(localName))
        {
            currentPhoto.md5 = buf.toString().trim();
        }
        else if ("size".equalsIgnoreCase(localName))
        {
            currentPhoto.size = Long.valueOf(buf.toString().trim());
        }
        else if ("shootTime".equalsIgnoreCase(localName))
        {
            currentPhoto.shootTime = buf.toString().trim();
        }
        else if ("createTime".equalsIgnoreCase(localName))
        {
            currentPhoto.createTime = buf.toString().trim();
        }
        else if ("smallUrl".equalsIgnoreCase(localName))
        {
            currentPhoto.smallUrl = buf.toString().trim();
        }
        else if ("largeUrl".equalsIgnoreCase(localName))
        {
            currentPhoto.largeUrl = buf.toString().trim();
        }
        else if ("starLabel".equalsIgnoreCase(localName))
        {
            currentPhoto.starLabel = Integer.valueOf(buf.toString().trim());
        }
    }

    @Override
    public void endDocument() throws SAXException
    {
        super.endDocument();

        // 重新生成缩略图地址
        for (PhotoFile photofile : photoFileList.photoFiles) {
            // A document with no photoFileList element leaves the list null, and the loop throws
            // NullPointerException.
            if (photofile != null && photofile.phFileId != 0L) {
                // For example, phFileId 42 builds URLs with arguments 240, 240 and 1024, 1024. A
                // photo whose phFileId is 0 keeps its parsed URLs.
                photofile.smallUrl = CommonUtils.buildImagePreviewUrl(photofile.phFileId, 240, 240);
                photofile.largeUrl = CommonUtils.buildImagePreviewUrl(photofile.phFileId, 1024, 1024);
            }
        }
    }
}
