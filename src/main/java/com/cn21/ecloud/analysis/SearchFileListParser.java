/*
 * Parses a search result into one FileList rooted at the searchFileList element, then rewrites the
 * preview URLs of its top-level files. startElement creates objects as elements open and appends
 * them to currentFileList; parseElement copies trimmed text from buf into whichever folder, file
 * or media attribute kind points at. A fileList nested under a folder is pushed as the current
 * list and popped back to its parent when it closes. endDocument runs after all elements, so the
 * URLs it builds replace any parsed from the XML.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.utils.CommonUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * @Description: 搜索文件列表解析
 */
public class SearchFileListParser extends BaseXmlHandler {
	private int kind=0;						//当前节点所属对象  
	public FileList _fileList=null;			//第一个文件目录节点
	private FileList currentFileList=null;	//当前文件目录
	private Folder _folder=null;			//当前文件夹
	private File _file=null;				//当前文件
	private File.MediaAttr currentMediaAttr=null;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// The searchFileList element creates the result and makes it the current list; every later
		// count element writes to it.
		if("searchFileList".equalsIgnoreCase(localName)){
			_fileList=new FileList();
			currentFileList=_fileList;
		}else if("fileList".equalsIgnoreCase(localName)){
			//文件目录套文件目录
			FileList tempFileList=new FileList();
			tempFileList._parentFileList=currentFileList;	//保存父节点
			currentFileList=tempFileList;
			// The nested list becomes the contents of the folder opened just before it.
			_folder._fileList=tempFileList;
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
			// MediaAttr is an inner class of File, so a file element must already have opened.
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
			_fileList._count=Integer.valueOf(buf.toString().trim());
		}else if("id".equalsIgnoreCase(localName)){
			if (1==kind) {
				_folder._id=Long.valueOf(buf.toString().trim());
			}else {
				_file._id=Long.valueOf(buf.toString().trim());
			}
		}else if("parentId".equalsIgnoreCase(localName)){
			// parentId is stored only on folders, whatever kind holds.
			_folder._parentId=Long.valueOf(buf.toString().trim());		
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
			// Returns to the enclosing list so later entries land there, ending back at the
			// searchFileList root.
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
	
	
	public void endDocument() throws SAXException {
		super.endDocument();
		
		// Only files directly under the root list are visited; files inside folder lists keep the
		// URLs parsed from the XML.
		for(File file:this._fileList._fileList){
			// Entries with id 0 are skipped and keep their parsed URLs.
			if(file != null && file._id != 0){
				 // For id 42, small and medium URLs both come from buildImagePreviewUrl(42, 240,
				 // 240), and large and sixHundredMax both from buildImagePreviewUrl(42, 1024,
				 // 1024).
				 file._smallUrl = CommonUtils.buildImagePreviewUrl(file._id, 240, 240);
				 file._mediumUrl = file._smallUrl;
				 file._largeUrl = CommonUtils.buildImagePreviewUrl(file._id, 1024, 1024);
				 file.sixHundredMax = file._largeUrl;
			}
		}
	}
}
