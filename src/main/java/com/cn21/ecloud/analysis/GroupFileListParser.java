/*
 * Builds a tree of FileList objects for a group space listing, filled with GroupFolder and
 * GroupFile entries. startElement opens a folder or file together with a Creator object and links
 * the entry into the current list. parseElement writes each finished element's trimmed text into
 * the object that entryType selects. Nested fileList tags become child lists under the last
 * folder, linked back through _parentFileList, and closing one returns to the parent. Thumbnail
 * URLs are stored exactly as the XML gives them.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.GroupFile;
import com.cn21.ecloud.analysis.bean.GroupFolder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GroupFileListParser extends BaseXmlHandler {
    /** 当前标签属于哪个类型 */
    private int entryType = EntryType.FILE;
    /** 文件列表 */
    public FileList _fileList = null;
    /** 当前文件列表 */
    public FileList currentFileList = null;

    /**
     * The current folder and file each have their own Creator, which is filled field by field and
     * attached only when the creator tag closes.
     */
    private GroupFolder currentGroupFolder = null;
    private GroupFolder.Creator currentFolderCreator = null;
    private GroupFile currentGroupFile = null;
    private GroupFile.Creator currentFileCreator = null;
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
        // The first fileList tag stands for the root list made in startDocument. Every later one
        // becomes a child of currentGroupFolder and the new current list, so a nested list must
        // follow a folder tag.
        if ("fileList".equalsIgnoreCase(localName)) {
            FileList newFileList = new FileList();
            if (!firstFileList) {
                newFileList._parentFileList = currentFileList;
                currentFileList = newFileList;
                currentGroupFolder._fileList = newFileList;
            }
            firstFileList = false;
        } else if ("folder".equalsIgnoreCase(localName)) {
            entryType = EntryType.FOLDER;
            currentGroupFolder = new GroupFolder();
            // Creator objects are made as soon as a folder or file opens, so userAccount, nickname
            // and icon always have a target, even before a creator tag.
            currentFolderCreator = currentGroupFolder.new Creator();
            currentFileList._folderList.add(currentGroupFolder);
        } else if ("file".equalsIgnoreCase(localName)) {
            entryType = EntryType.FILE;
            currentGroupFile = new GroupFile();
            currentFileList._fileList.add(currentGroupFile);
            // The file is linked into the list before its fields are read, so the list holds it
            // even if reading its fields throws.
            currentFileCreator = currentGroupFile.new Creator();
        } else if ("mediaAttr".equalsIgnoreCase(localName)) {
            entryType = EntryType.MEDIA_ATTR;
            // mediaAttr entries belong to the last opened file, which must exist, and from here on
            // name goes to the media attribute.
            currentMediaAttr = currentGroupFile.new MediaAttr();
            currentGroupFile._mediaAttr.add(currentMediaAttr);
        }
    }

    @Override
    public void parseElement(String uri, String localName,
            String qName) throws SAXException {
        super.parseElement(uri, localName, qName);

        // lastRev goes to the current list, whether nested or root.
        if("lastRev".equalsIgnoreCase(localName)){
            currentFileList._lastRev = buf.toString().trim();
        }
        else if("role".equalsIgnoreCase(localName)) { // 文件列表所属的role
            // role is stored on the root list. Like the other numbers it is trimmed before parsing.
            _fileList._role = Long.valueOf(buf.toString().trim());
        }
        else if("id".equalsIgnoreCase(localName)){
            // MEDIA_ATTR counts as file here, so an id inside a mediaAttr updates the file.
            if(entryType == EntryType.FOLDER){
                currentGroupFolder._id = Long.valueOf(buf.toString().trim());
            }
            else{
                currentGroupFile._id = Long.valueOf(buf.toString().trim());
            }
        }
        else if("name".equalsIgnoreCase(localName)){
            if(entryType == EntryType.FOLDER){
                currentGroupFolder._name = buf.toString().trim();
            }
            else if (entryType == EntryType.FILE) {
                currentGroupFile._name = buf.toString().trim();
            } else {
                currentMediaAttr.name = buf.toString().trim();
            }
        }
        else if("starLabel".equalsIgnoreCase(localName)){
            if(entryType == EntryType.FOLDER){
                currentGroupFolder._starLabel = Integer.valueOf(buf.toString().trim());
            }
            else{
                currentGroupFile._starLabel = Integer.valueOf(buf.toString().trim());
            }
        }
        // 置顶标识
        else if("topLable".equalsIgnoreCase(localName)) {
            if (entryType == EntryType.FOLDER) {
                currentGroupFolder.topLable = Integer.valueOf(buf.toString().trim());
            } else {
                currentGroupFile.topLable = Integer.valueOf(buf.toString().trim());
            }
        }
        else if("path".equalsIgnoreCase(localName)){
            if(entryType == EntryType.FOLDER){
                currentGroupFolder._path = buf.toString().trim();
            }
            else{
                currentGroupFile.path = buf.toString().trim();
            }
        }
        else if("createDate".equalsIgnoreCase(localName)){
            if(entryType == EntryType.FOLDER){
                currentGroupFolder._createDate = buf.toString().trim();
            }
            else{
                currentGroupFile._createDate = buf.toString().trim();
            }
        }
        else if("lastOpTime".equalsIgnoreCase(localName)){
            if(entryType == EntryType.FOLDER){
                currentGroupFolder._lastOpTime = buf.toString().trim();
            }
            else{
                currentGroupFile._lastOpTime = buf.toString().trim();
            }
        }
        else if("rev".equalsIgnoreCase(localName)){
            if(entryType == EntryType.FOLDER){
                currentGroupFolder._rev = buf.toString().trim();
            }
            else{
                currentGroupFile._rev = buf.toString().trim();
            }
        }
        else if("largeUrl".equalsIgnoreCase(localName)){
            if(entryType == EntryType.FOLDER){
                currentGroupFolder._largeUrl = buf.toString().trim();
            }
            else{
                currentGroupFile._largeUrl = buf.toString().trim();
            }
        }
        else if("mediumUrl".equalsIgnoreCase(localName)){
            if(entryType == EntryType.FOLDER){
                currentGroupFolder._mediumUrl = buf.toString().trim();
            }
            else{
                currentGroupFile._mediumUrl = buf.toString().trim();
            }
        }
        else if("smallUrl".equalsIgnoreCase(localName)){
            // smallUrl and max600 values met while a folder is current are ignored.
            if(entryType != EntryType.FOLDER){
                currentGroupFile._smallUrl = buf.toString().trim();
            }
        }
        else if("max600".equalsIgnoreCase(localName)){
            if(entryType != EntryType.FOLDER){
                currentGroupFile.sixHundredMax = buf.toString().trim();
            }
        }
        else if("size".equalsIgnoreCase(localName)){
            // size, md5 and mediaType always go to the latest file, regardless of entryType.
            currentGroupFile._size = Long.valueOf(buf.toString().trim());
        }
        else if("md5".equalsIgnoreCase(localName)){
            currentGroupFile._md5 = buf.toString().trim();
        }
        // 文件总个数
        else if("count".equalsIgnoreCase(localName)){
            // count lands on the root list even when it is read inside a nested list.
            _fileList._count = Integer.valueOf(buf.toString().trim());
        }
        // 退到上一层的文件列表
        else if("fileList".equalsIgnoreCase(localName)){
            // Moves back up one level; the outermost close leaves currentFileList at the root's
            // parent, while _fileList still holds the root.
            currentFileList = currentFileList._parentFileList;
        } else if ("streamKind".equalsIgnoreCase(localName)) {
            currentMediaAttr.streamKind = buf.toString().trim();
        } else if ("value".equalsIgnoreCase(localName)) {
            currentMediaAttr.value = buf.toString().trim();
        } else if ("mediaType".equalsIgnoreCase(localName)) {
            currentGroupFile._type = Integer.valueOf(buf.toString().trim());
        } else if("userAccount".equalsIgnoreCase(localName)) {
            // Creator fields read while entryType is MEDIA_ATTR are dropped.
            if (entryType == EntryType.FOLDER) {
                currentFolderCreator.userAccount = buf.toString().trim();
            } else if (entryType == EntryType.FILE) {
                currentFileCreator.userAccount = buf.toString().trim();
            }
        } else if("nickname".equalsIgnoreCase(localName)) {
            if (entryType == EntryType.FOLDER) {
                currentFolderCreator.nickname = buf.toString().trim();
            } else if (entryType == EntryType.FILE) {
                currentFileCreator.nickname = buf.toString().trim();
            }
        } else if("icon".equalsIgnoreCase(localName)) {
            if (entryType == EntryType.FOLDER) {
                currentFolderCreator.icon = buf.toString().trim();
            } else if (entryType == EntryType.FILE) {
                currentFileCreator.icon = buf.toString().trim();
            }
        } else if ("creator".equalsIgnoreCase(localName)) {
            if (entryType == EntryType.FOLDER) {
                currentGroupFolder.creator = currentFolderCreator;
            } else if (entryType == EntryType.FILE) {
                currentGroupFile.creator = currentFileCreator;
            }
        } else if ("groupSpaceId".equalsIgnoreCase(localName)) {
            // groupSpaceId is written to the latest folder, even if a file was opened after it.
            currentGroupFolder._groupSpaceId = Long.valueOf(buf.toString().trim());
        }
    }
    
    private class EntryType {
        /**
         * The values only tell entries apart; MEDIA_ATTR also makes the creator tags skip.
         */
        private static final int FILE = 0;
        private static final int FOLDER = 1;
        private static final int MEDIA_ATTR = 2;
    }

}
