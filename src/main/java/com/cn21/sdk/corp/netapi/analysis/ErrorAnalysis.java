/*
 * A SAX handler that gathers the text between tags and stores the trimmed text into _error at each
 * closing code or message element; other elements are ignored. succeeded() is true when no code
 * was seen or the code is empty, so a response that has only a message still counts as success.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.ecloud.analysis.bean.ErrorMessage;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML 错误响应解析：&lt;error&gt;&lt;code/&gt;&lt;message/&gt;&lt;/error&gt;.
 */
public class ErrorAnalysis extends DefaultHandler {
	public ErrorMessage _error = new ErrorMessage();

	private final StringBuilder mText = new StringBuilder();

	public final boolean succeeded() {
		return _error == null || _error._code == null || _error._code.equals("");
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Clearing at every start tag keeps an outer element's text out of an inner element's
		// value.
		mText.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// localName is empty when the parser is not namespace aware, as with a default
		// SAXParserFactory, so qName is used then.
		String name = (localName == null || localName.length() == 0) ? qName : localName;
		if ("code".equals(name)) {
			_error._code = mText.toString().trim();
		} else if ("message".equals(name)) {
			_error._message = mText.toString().trim();
		}
		mText.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// The parser may deliver one element's text in several chunks, hence appending.
		mText.append(ch, start, length);
	}
}
