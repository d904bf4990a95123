/*
 * Reads <folder> into a Folder, including any nested <fileList> with its folders and files, and
 * exposes it as _folder when the document ends.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.Folder;

import org.xml.sax.SAXException;

public class FolderAnalysis extends BeanAnalysis<Folder> {

	public Folder _folder;

	public FolderAnalysis() {
		super(Folder.class, "folder");
	}

	@Override
	public void endDocument() throws SAXException {
		_folder = result;
	}
}
