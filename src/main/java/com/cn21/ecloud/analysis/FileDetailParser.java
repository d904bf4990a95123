/*
 * Fills one File from a single-file XML response, reading each finished element's trimmed text
 * from the inherited buf and storing it by tag name. A small state switch tells a file's own name
 * from the name inside a mediaAttr block. startElement saves the state and opens a new MediaAttr,
 * and parseElement restores the saved state when mediaAttr closes. After the whole document is
 * read, endDocument replaces the thumbnail URLs with ones built from the file id.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.utils.CommonUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FileDetailParser extends BaseXmlHandler {
    // 记录进入mediaAttr和fileInfo时前一个状态
    private int previousState;
    // 当前状态
    private int state;
    // 当前正在填充数据的MediaAttr对象
    private File.MediaAttr currentMediaAttr;

    /**
     * Public result object that exists from construction, so parseElement can write to it even
     * before any fileInfo tag has opened.
     */
    public File _file = new File();

    @Override
    public void startElement(String uri, String localName,
                             String qName,            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if ("mediaAttr".equalsIgnoreCase(localName)) {
            previousState = state;
            state = State.STATE_MEDIA_ATTR;
            // Each mediaAttr opens a fresh entry that is appended to the file's list at once, so
            // the streamKind, name and value tags that follow fill an entry already in the list.
            currentMediaAttr = _file.new MediaAttr();
            _file._mediaAttr.add(currentMediaAttr);
        } else if ("fileInfo".equalsIgnoreCase(localName)) {
            previousState = state;
            state = State.STATE_FILE_INFO;
        }
    }

    @Override
    public void parseElement(String uri, String localName,
                             String qName) throws SAXException {
        super.parseElement(uri, localName, qName);
        if ("id".equalsIgnoreCase(localName)) {
            // Numeric tags go through Long.valueOf or Integer.valueOf, so empty or non-numeric
            // text throws NumberFormatException out of this method.
            _file._id = Long.valueOf(buf.toString().trim());
        } else if ("name".equalsIgnoreCase(localName)) {
            if (state == State.STATE_FILE_INFO) {
                _file._name = buf.toString().trim();
            } else if (state == State.STATE_MEDIA_ATTR) {
                currentMediaAttr.name = buf.toString().trim();
            }
        } else if ("size".equalsIgnoreCase(localName)) {
            _file._size = Long.valueOf(buf.toString().trim());
        } else if ("md5".equalsIgnoreCase(localName)) {
            _file._md5 = buf.toString().trim();
        } else if ("createDate".equalsIgnoreCase(localName)) {
            _file._createDate = buf.toString().trim();
        } else if ("lastOpTime".equalsIgnoreCase(localName)) {
            _file._lastOpTime = buf.toString().trim();
        } else if ("rev".equalsIgnoreCase(localName)) {
            _file._rev = buf.toString().trim();
        } else if ("parentFolderId".equalsIgnoreCase(localName)) {
            _file._folder_id = Long.valueOf(buf.toString().trim());
        } else if ("path".equalsIgnoreCase(localName)) {
            _file.path = buf.toString().trim();
        } else if ("starLabel".equalsIgnoreCase(localName)) {
            _file._starLabel = Integer.valueOf(buf.toString().trim());
        } else if ("mediaType".equalsIgnoreCase(localName)) {
            _file._type = Integer.valueOf(buf.toString().trim());
        } else if ("smallUrl".equalsIgnoreCase(localName)) {
            _file._smallUrl = buf.toString().trim();
            // tempThumbUrl keeps the server's smallUrl, because endDocument later overwrites
            // _smallUrl with a built URL.
            _file.tempThumbUrl = _file._smallUrl;
        }else if ("mediumUrl".equalsIgnoreCase(localName)) {
            _file._mediumUrl = buf.toString().trim();
        } else if ("largeUrl".equalsIgnoreCase(localName)) {
            _file._largeUrl = buf.toString().trim();
        } else if ("max600".equalsIgnoreCase(localName)) {
            _file.sixHundredMax = buf.toString().trim();
        } else if ("streamKind".equalsIgnoreCase(localName)) {
            currentMediaAttr.streamKind = buf.toString().trim();
        } else if ("value".equalsIgnoreCase(localName)) {
            currentMediaAttr.value = buf.toString().trim();
        } else if ("mediaAttr".equalsIgnoreCase(localName)) {
            // Closing mediaAttr returns to the state saved when it opened, so a name after the
            // block goes back to the file.
            state = previousState;
        }
    }
    
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        
        // With no parsed id (id still 0) no preview URL is built, so the URLs read from the XML
        // are kept.
        if (_file == null || _file._id == 0) {
            return;
        }
        
        // 在前端拼装缩略图链接
        _file._smallUrl = CommonUtils.buildImagePreviewUrl(_file._id, 240, 240);
        // Small and medium share the 240x240 preview, and large and max600 share the 1024x1024
        // one, replacing whatever the XML carried.
        _file._mediumUrl = _file._smallUrl;
        _file._largeUrl = CommonUtils.buildImagePreviewUrl(_file._id, 1024, 1024);
        _file.sixHundredMax = _file._largeUrl;
    }

    private class State {
        /**
         * STATE_FILE_INFO is 0, the default of an int field, so a name read before any fileInfo or
         * mediaAttr tag is stored as the file name.
         */
        private static final int STATE_FILE_INFO = 0;
        private static final int STATE_MEDIA_ATTR = 2;
    }
}
