/*
 * Fills one Album from an album XML reply. Each element's trimmed text in buf is copied into the
 * field matching its tag name, compared without case, and numeric tags go through Long.valueOf.
 * When the document ends, a nonzero coverFileId replaces both preview URLs with URLs built from
 * that id.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.utils.CommonUtils;

import org.xml.sax.SAXException;

public class AlbumParser extends BaseXmlHandler
{
    public Album album = new Album();

    @Override
    public void parseElement(String uri, String localName, String name)
            throws SAXException
    {
        super.parseElement(uri, localName, name);

        if ("albumId".equalsIgnoreCase(localName))
        {
            // Long.valueOf throws NumberFormatException on blank or non-numeric text, which ends
            // the parse.
            album.albumId = Long.valueOf(buf.toString().trim());
        }
        else if ("name".equalsIgnoreCase(localName))
        {
            album.name = buf.toString().trim();
        }
        else if ("count".equalsIgnoreCase(localName))
        {
            album.count = Long.valueOf(buf.toString().trim());
        }
        else if ("createTime".equalsIgnoreCase(localName))
        {
            album.createTime = buf.toString().trim();
        }
        else if ("memo".equalsIgnoreCase(localName))
        {
            album.memo = buf.toString().trim();
        }
        else if ("coverFileId".equalsIgnoreCase(localName))
        {
            album.coverFileId = Long.valueOf(buf.toString().trim());
        }
        else if ("size".equalsIgnoreCase(localName))
        {
            // The plain size and md5 tags are stored as the cover file's size and md5.
            album.coverFileSize = Long.valueOf(buf.toString().trim());
        }
        else if ("md5".equalsIgnoreCase(localName))
        {
            album.coverFileMd5 = buf.toString().trim();
        }
        else if ("smallUrl".equalsIgnoreCase(localName))
        {
            album.smallUrl = buf.toString().trim();
        }
        else if ("largeUrl".equalsIgnoreCase(localName))
        {
            album.largeUrl = buf.toString().trim();
        }
    }

    @Override
    public void endDocument() throws SAXException
    {
        super.endDocument();

        // 如果coverFileId存在，则重新生成smallUrl和largeUrl
        if (album != null && album.coverFileId != 0L) {
            // For example, coverFileId 123 builds smallUrl with arguments 240, 240 and largeUrl
            // with 1024, 1024. Any smallUrl or largeUrl parsed earlier is discarded.
            album.smallUrl = CommonUtils.buildImagePreviewUrl(album.coverFileId, 240, 240);
            album.largeUrl = CommonUtils.buildImagePreviewUrl(album.coverFileId, 1024, 1024);
        }
    }
}
