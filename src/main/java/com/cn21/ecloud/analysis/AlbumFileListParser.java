/*
 * Parses an album's file listing into an AlbumFileList. An albumFileList element creates the list,
 * and each photoFile element creates a PhotoFile that is appended at once and then filled as its
 * child elements close. When the document ends, preview URLs are rebuilt for the collected photos.
 * The albumFileList element must start before any photoFile starts or any count closes, since both
 * write through the list.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.AlbumFileList;
import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.utils.CommonUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 专辑内容
 *
 */
public class AlbumFileListParser extends BaseXmlHandler {

    public AlbumFileList albumFileList;

    /**
     * The photo that the child values are written into; it is replaced at each photoFile start.
     */
    private PhotoFile currentPhoto;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        if ("albumFileList".equalsIgnoreCase(localName)) {
            albumFileList = new AlbumFileList();
        } else if ("photoFile".equalsIgnoreCase(localName)) {
            currentPhoto = new PhotoFile();
            // Appended before its fields are filled; the list holds this same object, so later
            // writes through currentPhoto show up in the list.
            albumFileList.photoFiles.add(currentPhoto);
        }
    }

    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        super.parseElement(uri, localName, qName);

        if ("count".equalsIgnoreCase(localName)) {
            albumFileList.count = Long.valueOf(buf.toString().trim());
        } else if ("albumId".equalsIgnoreCase(localName)) {
            currentPhoto.albumId = Long.valueOf(buf.toString().trim());
        } else if ("phFileId".equalsIgnoreCase(localName)) {
            currentPhoto.phFileId = Long.valueOf(buf.toString().trim());
        } else if ("md5".equalsIgnoreCase(localName)) {
            currentPhoto.md5 = buf.toString().trim();
        } else if ("size".equalsIgnoreCase(localName)) {
            currentPhoto.size = Long.valueOf(buf.toString().trim());
        } else if ("shootTime".equalsIgnoreCase(localName)) {
            // shootTime and createTime are kept as the trimmed text as received, with no date
            // parsing.
            currentPhoto.shootTime = buf.toString().trim();
        } else if ("createTime".equalsIgnoreCase(localName)) {
            currentPhoto.createTime = buf.toString().trim();
        } else if ("smallUrl".equalsIgnoreCase(localName)) {
            currentPhoto.smallUrl = buf.toString().trim();
        } else if ("largeUrl".equalsIgnoreCase(localName)) {
            currentPhoto.largeUrl = buf.toString().trim();
        } else if ("name".equalsIgnoreCase(localName)) {
            currentPhoto.name = buf.toString().trim();
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // Every photo parsed gets preview URLs, built from phFileId at 240x240 and
        // 1024x1024 and replacing the parsed urls; a phFileId of 0 builds none.
        if (albumFileList == null) {
            // No albumFileList element was seen, so there are no photos to update.
            return;
        }
        // photoFiles holds the PhotoFile objects appended in startElement, in document order.
        for (PhotoFile photo : albumFileList.photoFiles) {
            if (photo != null && photo.phFileId != 0) {
                photo.smallUrl = CommonUtils.buildImagePreviewUrl(photo.phFileId, 240, 240);
                photo.largeUrl = CommonUtils.buildImagePreviewUrl(photo.phFileId, 1024, 1024);
            }
        }
    }
}
