/*
 * Parses a top-level file listing into a FileList and splits its entries into files and folders.
 * Each file element starts a fresh FileEntry staging record, and its child elements fill that
 * record as they close. When the file element itself closes, the record is copied into a GroupFile
 * or a GroupFolder depending on isFolder. Staging is needed because the target type is only
 * decided once all of the entry's children have been read. The FileList is created by topFileList,
 * which must open before any count or file element closes.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.GroupFile;
import com.cn21.ecloud.analysis.bean.GroupFolder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FileListParser3 extends BaseXmlHandler {
    /**
     * Staging record for the file element being read; it is reset at each file start.
     */
    private FileEntry currentEntry = null;
    
    public FileList _fileList = null;
    
    /**
     * Holds one entry's fields in raw form until its file element closes; isFolder is kept as a
     * number and picks the target type.
     */
    private class FileEntry {
        public long fileId;
        public String fileName;
        public long isFolder;
        public int mediaType;
        public long fileSize;
        public String md5;
        public String createDate;
        public String smallUrl;
        public String largeUrl;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        // topFileList
        if ("topFileList".equalsIgnoreCase(localName)) {
            _fileList = new FileList();
        } else if ("file".equalsIgnoreCase(localName)) {
            currentEntry = new FileEntry();
        }
    }

    
    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        super.parseElement(uri, localName, qName);

        // Numeric fields are parsed from the trimmed text, and empty or non-numeric text throws
        // NumberFormatException.
        if ("fileId".equalsIgnoreCase(localName)) {
            currentEntry.fileId = Long.valueOf(buf.toString().trim()).longValue();
        } else if ("fileName".equalsIgnoreCase(localName)) {
            currentEntry.fileName = buf.toString().trim();
        } else if ("isFolder".equalsIgnoreCase(localName)) {
            currentEntry.isFolder = Long.valueOf(buf.toString().trim()).longValue();
        } else if ("mediaType".equalsIgnoreCase(localName)) {
            currentEntry.mediaType = Integer.valueOf(buf.toString().trim()).intValue();
        } else if ("fileSize".equalsIgnoreCase(localName)) {
            currentEntry.fileSize = Long.valueOf(buf.toString().trim()).longValue();
        } else if ("md5".equalsIgnoreCase(localName)) {
            currentEntry.md5 = buf.toString().trim();
        } else if ("createDate".equalsIgnoreCase(localName)) {
            currentEntry.createDate = buf.toString().trim();
        } else if ("smallUrl".equalsIgnoreCase(localName)) {
            currentEntry.smallUrl = buf.toString().trim();
        } else if ("largeUrl".equalsIgnoreCase(localName)) {
            currentEntry.largeUrl = buf.toString().trim();
        } else if ("count".equalsIgnoreCase(localName)) {
        	// count is a list-level value, so it is written straight to the FileList, not to the
        	// current entry.
        	_fileList._count = Integer.valueOf(buf.toString().trim()).intValue();
        } else if("file".equalsIgnoreCase(localName)) {
        	// isFolder 0 makes a file and 1 makes a folder; any other value, e.g. 2, leaves the
        	// entry out of both lists.
        	if(currentEntry.isFolder == 0) {
        		GroupFile groupFile = new GroupFile();
        		groupFile._id = currentEntry.fileId;
        		groupFile._name = currentEntry.fileName;
        		groupFile._md5 = currentEntry.md5;
        		groupFile._type = currentEntry.mediaType;
        		groupFile._size = currentEntry.fileSize;
        		groupFile._createDate = currentEntry.createDate;
        		groupFile._smallUrl = currentEntry.smallUrl;
        		groupFile._largeUrl = currentEntry.largeUrl;
        		groupFile.topLable = 1;//群空间顶层文件、文件夹标识
        		_fileList._fileList.add(groupFile);
        	} else if(currentEntry.isFolder == 1) {
        		// Folders take no md5, mediaType or fileSize, so those parsed values are not
        		// carried over for folder entries.
        		GroupFolder groupFolder = new GroupFolder();
        		groupFolder._id = currentEntry.fileId;
        		groupFolder._name = currentEntry.fileName;
        		groupFolder._createDate = currentEntry.createDate;
        		groupFolder._smallUrl = currentEntry.smallUrl;
        		groupFolder._largeUrl = currentEntry.largeUrl;
        		groupFolder.topLable = 1;//群空间顶层文件、文件夹标识
        		_fileList._folderList.add(groupFolder);
        	}
        }
    }
}
