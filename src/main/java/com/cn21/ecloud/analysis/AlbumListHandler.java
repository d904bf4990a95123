/*
 * Builds an AlbumList from album list XML through SAX callbacks: startElement creates the list and
 * one Album per album element, and parseElement copies each field's trimmed text from the
 * inherited buf into the list or the current album. endDocument then replaces image URLs for
 * albums that have a cover file id. The parseDepth and currentAlbum fields carry state between
 * these callbacks, so an albumList element must open before any album element, or albumList is
 * still null when the first Album is added.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.analysis.bean.AlbumList;
import com.cn21.ecloud.utils.CommonUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AlbumListHandler extends BaseXmlHandler {

    /**
     * Null until an albumList element starts; a second albumList element replaces it with a fresh,
     * empty list.
     */
    public AlbumList albumList;

    private Album currentAlbum;

    /**
     * 0 while in the list header and 1 once any album has started; it never goes back to 0 within
     * the list, so a list-level count must come before the first album. Example: count 5 before
     * the first album and 12 inside it gives albumList.count 5 and that album's count 12.
     */
    private int parseDepth = 0;

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);

        if ("albumList".equalsIgnoreCase(localName)) {
            parseDepth = 0;
            albumList = new AlbumList();
        } else if ("album".equalsIgnoreCase(localName)) {
            parseDepth = 1;
            currentAlbum = new Album();
            // The album is added as soon as it opens, so later field elements fill in an object
            // the list already holds, and list order follows document order.
            albumList.albums.add(currentAlbum);
        }
    }

    @Override
    public void parseElement(String uri, String localName, String name) throws SAXException {
        super.parseElement(uri, localName, name);

        if ("count".equalsIgnoreCase(localName)) {
            if (parseDepth == 0) {
                // Long.valueOf throws NumberFormatException on empty or non-numeric text, which
                // ends the parse; the same holds for albumId and coverFileId.
                albumList.count = Long.valueOf(buf.toString().trim());
            } else if (parseDepth == 1) {
                currentAlbum.count = Long.valueOf(buf.toString().trim());
            }
        } else if ("albumId".equalsIgnoreCase(localName)) {
            currentAlbum.albumId = Long.valueOf(buf.toString().trim());
        } else if ("name".equalsIgnoreCase(localName)) {
            currentAlbum.name = buf.toString().trim();
        } else if ("coverFileId".equalsIgnoreCase(localName)) {
            currentAlbum.coverFileId = Long.valueOf(buf.toString().trim());
        } else if ("memo".equalsIgnoreCase(localName)) {
            currentAlbum.memo = buf.toString().trim();
        } else if ("createTime".equalsIgnoreCase(localName)) {
            currentAlbum.createTime = buf.toString().trim();
        } else if ("smallUrl".equalsIgnoreCase(localName)) {
            currentAlbum.smallUrl = buf.toString().trim();
        } else if ("largeUrl".equalsIgnoreCase(localName)) {
            currentAlbum.largeUrl = buf.toString().trim();
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();

        // Albums whose coverFileId is 0 keep the smallUrl and largeUrl read from the XML; every
        // other album gets both replaced by preview URLs built from its cover id at 240 by 240 and
        // 1024 by 1024.
        for (Album album : albumList.albums) {
            if ((album != null)
                    && (album.coverFileId != 0L)) {
                album.smallUrl = CommonUtils.buildImagePreviewUrl(album.coverFileId, 240, 240);
                album.largeUrl = CommonUtils.buildImagePreviewUrl(album.coverFileId, 1024, 1024);
            }
        }
    }
}
