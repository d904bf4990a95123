/*
 * Parses an XML response into one File bean; endDocument copies the parsed result into the public
 * file field.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.File;

import org.xml.sax.SAXException;

public class FileAnalysis extends BeanAnalysis<File> {

	public File file;

	public FileAnalysis() {
		super(File.class, "file");
	}

	@Override
	public void endDocument() throws SAXException {
		file = result;
	}
}
