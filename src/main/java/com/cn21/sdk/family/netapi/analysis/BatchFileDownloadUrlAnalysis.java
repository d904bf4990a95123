/*
 * Parses the <fileDownloadUrlList> element through BeanAnalysis, one FileDownloadUrl per
 * <fileDownloadUrl> child, and publishes it as _downloadUrlList when the document ends.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.FileDownloadUrlList;

import org.xml.sax.SAXException;

public class BatchFileDownloadUrlAnalysis extends BeanAnalysis<FileDownloadUrlList> {

	public FileDownloadUrlList _downloadUrlList;

	public BatchFileDownloadUrlAnalysis() {
		super(FileDownloadUrlList.class, "fileDownloadUrlList");
	}

	@Override
	public void endDocument() throws SAXException {
		_downloadUrlList = result;
	}
}
