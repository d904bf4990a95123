/*
 * Builds a tree of FileList objects from a directory-listing XML response. startDocument creates
 * the root list, and startElement opens Folder, File and MediaAttr objects and links each one into
 * the current list. parseElement then copies each finished element's trimmed text into whichever
 * object entryType points at. Nested fileList tags inside a folder become child lists linked back
 * through _parentFileList, and closing one moves currentFileList back to its parent. endDocument
 * then rewrites the preview URLs of the root list's files.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.utils.CommonUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FileListParser4 extends BaseXmlHandler{

    /** 当前标签属于哪个类型 */
    private int entryType = EntryType.FILE;
    /** 文件列表 */
    public FileList _fileList = null;
    /** 当前文件列表 */
    public FileList currentFileList = null;

    /**
     * _folder and _file are the latest opened folder and file, and tags write into them until the
     * next folder or file tag opens. _fileList is the root given to the caller, while
     * currentFileList moves down and up as fileList tags open and close.
     */
    private Folder _folder = null;
    private File _file = null;
    private File.MediaAttr currentMediaAttr = null;
    
    /** 是否是第一个FileList标签 */
    private boolean firstFileList = true;

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        _fileList = new FileList();
        currentFileList =  _fileList;
    }

    @Override
    public void startElement(String uri, String localName,
            String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if("fileList".equalsIgnoreCase(localName)){
            FileList newFileList = new FileList();
            if (!this.firstFileList) {
                newFileList._parentFileList = currentFileList;
                currentFileList = newFileList;
                // A nested fileList needs a folder opened before it, since the child list is
                // stored on _folder.
                _folder._fileList = newFileList;
            }
            firstFileList = false;
        }
        else if("folder".equalsIgnoreCase(localName)){
            entryType = EntryType.FOLDER;
            _folder = new Folder();
            currentFileList._folderList.add(_folder);
        }
        else if("file".equalsIgnoreCase(localName)){
            entryType = EntryType.FILE;
            _file = new File();
            currentFileList._fileList.add(_file);
        } else if ("mediaAttr".equalsIgnoreCase(localName)) {
            entryType = EntryType.MEDIA_ATTR;
            // A mediaAttr is attached to the latest file, so it must follow a file tag.
            currentMediaAttr = _file.new MediaAttr();
            _file._mediaAttr.add(currentMediaAttr);
        }
    }

    @Override
    public void parseElement(String uri, String localName,
            String qName) throws SAXException {
        super.parseElement(uri, localName, qName);

        if("lastRev".equalsIgnoreCase(localName)){
            currentFileList._lastRev = buf.toString().trim();
        }
        else if("id".equalsIgnoreCase(localName)){
            // Any type other than FOLDER, including MEDIA_ATTR, sends id to the current file.
            if(entryType == EntryType.FOLDER){
                _folder._id = Long.valueOf(buf.toString().trim());
            }
            else{
                _file._id = Long.valueOf(buf.toString().trim());
            }
        }
        else if("name".equalsIgnoreCase(localName)){
            if(entryType == EntryType.FOLDER){
                _folder._name = buf.toString().trim();
            }
            else if (entryType == EntryType.FILE) {
                _file._name = buf.toString().trim();
            } else {
                currentMediaAttr.name = buf.toString().trim();
            }
        }
        else if("starLabel".equalsIgnoreCase(localName)){
            if(entryType == EntryType.FOLDER){
                _folder._starLabel = Integer.valueOf(buf.toString().trim());
            }
            else{
                _file._starLabel = Integer.valueOf(buf.toString().trim());
            }
        }
        else if("path".equalsIgnoreCase(localName)){
            if(entryType == EntryType.FOLDER){
                _folder._path = buf.toString().trim();
            }
            else{
                _file.path = buf.toString().trim();
            }
        }
        else if("createDate".equalsIgnoreCase(localName)){
            if(entryType == EntryType.FOLDER){
                _folder._createDate = buf.toString().trim();
            }
            else{
                _file._createDate = buf.toString().trim();
            }
        }
        else if("lastOpTime".equalsIgnoreCase(localName)){
            if(entryType == EntryType.FOLDER){
                _folder._lastOpTime = buf.toString().trim();
            }
            else{
                _file._lastOpTime = buf.toString().trim();
            }
        }
        else if("rev".equalsIgnoreCase(localName)){
            if(entryType == EntryType.FOLDER){
                _folder._rev = buf.toString().trim();
            }
            else{
                _file._rev = buf.toString().trim();
            }
        }
        else if("largeUrl".equalsIgnoreCase(localName)){
            if(entryType == EntryType.FOLDER){
                _folder._largeUrl = buf.toString().trim();
            }
            else{
                _file._largeUrl = buf.toString().trim();
            }
        }
        else if("mediumUrl".equalsIgnoreCase(localName)){
            if(entryType == EntryType.FOLDER){
                _folder._mediumUrl = buf.toString().trim();
            }
            else{
                _file._mediumUrl = buf.toString().trim();
            }
        }
        else if("smallUrl".equalsIgnoreCase(localName)){
            // smallUrl and max600 values met while a folder is current are read but dropped.
            if(entryType != EntryType.FOLDER){
                _file._smallUrl = buf.toString().trim();
            }
        }
        else if("max600".equalsIgnoreCase(localName)){
            if(entryType != EntryType.FOLDER){
                _file.sixHundredMax = buf.toString().trim();
            }
        }
        else if("size".equalsIgnoreCase(localName)){
            // size and md5 always go to the latest file, whatever entryType says.
            _file._size = Long.valueOf(buf.toString().trim());
        }
        else if("md5".equalsIgnoreCase(localName)){
            _file._md5 = buf.toString().trim();
        }
        // 文件总个数
        else if("count".equalsIgnoreCase(localName)){
            // count is stored on the root list even when it appears inside a nested list.
            _fileList._count = Integer.valueOf(buf.toString().trim());
        }
        // 退到上一层的文件列表
        else if("fileList".equalsIgnoreCase(localName)){
            // Closing the outermost fileList sets currentFileList to the root's parent;
            // endDocument reads _fileList, so the root stays reachable.
            currentFileList = currentFileList._parentFileList;
        } else if ("streamKind".equalsIgnoreCase(localName)) {
            currentMediaAttr.streamKind = buf.toString().trim();
        } else if ("value".equalsIgnoreCase(localName)) {
            currentMediaAttr.value = buf.toString().trim();
        } else if ("mediaType".equalsIgnoreCase(localName)) {
            _file._type = Integer.valueOf(buf.toString().trim());
        } else if ("groupSpaceId".equalsIgnoreCase(localName)) {
            // groupSpaceId always goes to the latest folder.
            _folder._groupSpaceId = Long.valueOf(buf.toString().trim());
        }
    }
    
    
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // Only files directly in the root list get built preview URLs. Files inside folders' child
        // lists keep the URLs from the XML, and entries with id 0 are skipped.
        for (File file : _fileList._fileList) {
            if (file == null || file._id == 0) {
                continue;
            }
            
            // 在前端拼装缩略图链接
            file._smallUrl = CommonUtils.buildImagePreviewUrl(file._id, 240, 
                    240);
            // Same sizes as for a single file: small and medium use 240x240, and large and max600
            // use 1024x1024.
            file._mediumUrl = file._smallUrl;
            file._largeUrl = CommonUtils.buildImagePreviewUrl(file._id, 1024, 
                    1024);
            file.sixHundredMax = file._largeUrl;
        }
    }
    
    private class EntryType {
        private static final int FILE = 0;
        private static final int FOLDER = 1;
        private static final int MEDIA_ATTR = 2;
    }
    
}
