/*
 * Turns a shared-file query result into a ShareFileList, adding one ShareFile per file element in
 * document order. Each field element that closes afterwards writes its trimmed text, or its parsed
 * number, into the most recently opened file.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.ShareFile;
import com.cn21.ecloud.analysis.bean.ShareFileList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * @Description: 共享文件查询解析
 */
public class ShareFileListParser extends BaseXmlHandler {
	public ShareFileList shareFileList;		//共享文件查询结果
	
	private ShareFile currentShareFile=null;		//当前共享文件
	
	/**
	 * The list exists before parsing, so a response with no file elements still yields an empty,
	 * non-null result.
	 */
	public ShareFileListParser() {
		shareFileList=new ShareFileList();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		// The file is appended as soon as it opens, so it is in the list even when some of its
		// fields are absent.
		if("file".equalsIgnoreCase(localName)){
			currentShareFile=new ShareFile();
			shareFileList._fileList.add(currentShareFile);
		}
	}

	@Override
	public void parseElement(String uri, String localName, String name)
			throws SAXException {
		super.parseElement(uri, localName, name);
		
		// Every field here needs a file element to have opened first, because currentShareFile
		// starts null.
		if ("id".equalsIgnoreCase(localName)) {
			currentShareFile.id=Long.valueOf(buf.toString().trim());
		}else if ("shareId".equalsIgnoreCase(localName)) {
			currentShareFile.shareId=Long.valueOf(buf.toString().trim());
		}else if ("shareType".equalsIgnoreCase(localName)) {
			currentShareFile.shareType=Long.valueOf(buf.toString().trim());
		}else if ("name".equalsIgnoreCase(localName)) {
			currentShareFile.name=buf.toString().trim();
		}else if ("size".equalsIgnoreCase(localName)) {
			currentShareFile.size=Long.valueOf(buf.toString().trim());
		}else if ("reviewStatus".equalsIgnoreCase(localName)) {
			// reviewStatus, status and mediaType parse as Integer, while id, shareId, shareType
			// and size parse as Long.
			currentShareFile.reviewStatus=Integer.valueOf(buf.toString().trim());
		}else if ("status".equalsIgnoreCase(localName)) {
			currentShareFile.status=Integer.valueOf(buf.toString().trim());
		}else if ("md5".equalsIgnoreCase(localName)) {
			currentShareFile.md5=buf.toString().trim();
		}else if ("createDate".equalsIgnoreCase(localName)) {
			currentShareFile.createDate=buf.toString().trim();
		}else if ("rev".equalsIgnoreCase(localName)) {
			currentShareFile.rev=buf.toString().trim();
		}else if ("mediaType".equalsIgnoreCase(localName)) {
			currentShareFile.type=Integer.valueOf(buf.toString().trim());
		}else if ("shareDate".equalsIgnoreCase(localName)) {
			currentShareFile.shareDate=buf.toString().trim();
		}else if ("smallUrl".equalsIgnoreCase(localName)) {
			currentShareFile.smallUrl=buf.toString().trim();
		}else if ("mediumUrl".equalsIgnoreCase(localName)) {
			currentShareFile.mediumUrl=buf.toString().trim();
		}else if ("largeUrl".equalsIgnoreCase(localName)) {
			currentShareFile.largeUrl=buf.toString().trim();
		}else if ("sixHundredMax".equalsIgnoreCase(localName)) {
			currentShareFile.sixHundredMax=buf.toString().trim();
		}
		
	}
}
