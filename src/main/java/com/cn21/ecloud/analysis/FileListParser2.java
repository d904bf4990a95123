/*
 * Builds a tree of FileList objects from SAX events: startElement creates lists, folders, files
 * and media attributes as their elements open, and parseElement fills their fields from the
 * trimmed text in buf. Nested fileList elements form a chain through _parentFileList, with
 * currentFileList on top; a fileList opened after a folder becomes that folder's contents. The
 * kind field routes shared element names such as id or name to whichever folder, file or media
 * attribute opened last. Callers read the finished tree from _fileList.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * @Description: 文件目录解析
 */
public class FileListParser2 extends BaseXmlHandler {
	/**
	 * 0 routes shared fields to _file, 1 to _folder, and 2 sends name to currentMediaAttr; it
	 * changes only when a file, folder or mediaAttr element opens.
	 */
	private int kind=0;						//当前节点所属对象  
	/**
	 * Set once, to the outermost fileList; later fileList elements never replace it.
	 */
	public FileList _fileList=null;			//第一个文件目录节点
	private FileList currentFileList=null;	//当前文件目录
	private Folder _folder=null;			//当前文件夹
	private File _file=null;				//当前文件
	private File.MediaAttr currentMediaAttr=null;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		if("fileList".equalsIgnoreCase(localName)){
			//文件目录套文件目录
			FileList tempFileList=new FileList();
			// Only the first fileList becomes the result; deeper lists are reached through the
			// folders that own them.
			if(_fileList == null){				//第一个文件目录
				_fileList = tempFileList;
			}
			// The previous top becomes the parent, so closing this list restores it; for the
			// outermost list the parent is null.
			tempFileList._parentFileList=currentFileList;	//保存父节点
			currentFileList=tempFileList;
			// Every later fileList is attached to the most recently opened folder.
			if(_folder != null){
				_folder._fileList=tempFileList;
			}
		}else if("folder".equalsIgnoreCase(localName)){
			kind=1;
			_folder=new Folder();
			currentFileList._folderList.add(_folder);
		}else if("file".equalsIgnoreCase(localName)){
			kind=0;
			_file=new File();
			currentFileList._fileList.add(_file);
		}else if("mediaAttr".equalsIgnoreCase(localName)){
			kind=2;
			// MediaAttr is an inner class of File, so a file element must have opened before any
			// mediaAttr.
			currentMediaAttr=_file.new MediaAttr();
			_file._mediaAttr.add(currentMediaAttr);
		}
	}

	@Override
	public void parseElement(String uri, String localName, String name)
			throws SAXException {
		super.parseElement(uri, localName, name);
		// 文件夹信息部分分析
		if ("count".equalsIgnoreCase(localName)) {
			// Writes the outermost list's count at any nesting depth; non-numeric text makes
			// Integer.valueOf throw NumberFormatException.
			_fileList._count=Integer.valueOf(buf.toString().trim());
		}else if("id".equalsIgnoreCase(localName)){
			// Any kind other than 1, including 2 inside a mediaAttr, sends id to the current file.
			if (1==kind) {
				_folder._id=Long.valueOf(buf.toString().trim());
			}else {
				_file._id=Long.valueOf(buf.toString().trim());
			}
		}else if("groupSpaceId".equalsIgnoreCase(localName)){
			_folder._groupSpaceId=Long.valueOf(buf.toString().trim());
		}else if("name".equalsIgnoreCase(localName)){
			if (1==kind) {
				_folder._name=buf.toString().trim();
			}else if(0==kind){
				_file._name=buf.toString().trim();
			}else{
				currentMediaAttr.name=buf.toString().trim();
			}
		}else if("createDate".equalsIgnoreCase(localName)){
			if (1==kind) {
				_folder._createDate=buf.toString().trim();
			}else {
				_file._createDate=buf.toString().trim();
			}
		}else if("lastOpTime".equalsIgnoreCase(localName)){
			if (1==kind) {
				_folder._lastOpTime=buf.toString().trim();
			}else {
				_file._lastOpTime=buf.toString().trim();
			}
		}else if("smallUrl".equalsIgnoreCase(localName)){
			if (1==kind) {
				_folder._smallUrl=buf.toString().trim();
			}else {
				_file._smallUrl=buf.toString().trim();
			}
		}else if("mediumUrl".equalsIgnoreCase(localName)){
			if (1==kind) {
				_folder._mediumUrl=buf.toString().trim();
			}else {
				_file._mediumUrl=buf.toString().trim();
			}
		}else if("largeUrl".equalsIgnoreCase(localName)){
			if (1==kind) {
				_folder._largeUrl=buf.toString().trim();
			}else {
				_file._largeUrl=buf.toString().trim();
			}
		}else if("max600".equalsIgnoreCase(localName)){
			// A folder stores max600 as xlargeUrl, while a file stores it as sixHundredMax.
			if (1==kind) {
				_folder.xlargeUrl=buf.toString().trim();
			}else {
				_file.sixHundredMax=buf.toString().trim();
			}
		}else if("rev".equalsIgnoreCase(localName)){
			if (1==kind) {
				_folder._rev=buf.toString().trim();
			}else {
				_file._rev=buf.toString().trim();
			}
		}else if("fileCount".equalsIgnoreCase(localName)){
			_folder._fileCount=Integer.valueOf(buf.toString().trim());		
		}else if("fileList".equalsIgnoreCase(localName)){
			// Pops the list pushed in startElement, so later folders and files are added to the
			// enclosing list.
			currentFileList=currentFileList._parentFileList;
		}else if("size".equalsIgnoreCase(localName)){				
			_file._size=Long.valueOf(buf.toString().trim());
		}else if("starLabel".equalsIgnoreCase(localName)){
			if (1==kind) {
				_folder._starLabel=Integer.valueOf(buf.toString().trim());
			}else {
				_file._starLabel=Integer.valueOf(buf.toString().trim());
			}
		}else if("md5".equalsIgnoreCase(localName)){
			 _file._md5=buf.toString().trim();
		}else if("mediaType".equalsIgnoreCase(localName)){
			_file._type=Integer.valueOf(buf.toString().trim());
		}else if("streamKind".equalsIgnoreCase(localName)){
			currentMediaAttr.streamKind=buf.toString().trim();
		}else if("value".equalsIgnoreCase(localName)){
			currentMediaAttr.value=buf.toString().trim();
		}
	}	
}
