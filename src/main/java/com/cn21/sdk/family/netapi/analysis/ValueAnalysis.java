/*
 * Takes trimmed element text. End tags arrive innermost first, and once value is set, or once an
 * error block has started, further matches are ignored.
 */
package com.cn21.sdk.family.netapi.analysis;

/**
 * 取响应中第一个名为 tag 的元素的文本.
 */
public class ValueAnalysis extends Analysis {

	public String value;

	private final String mTag;

	public ValueAnalysis(String tag) {
		mTag = tag;
	}

	@Override
	protected void onEndElement(String name, String text) {
		if (_error == null && value == null && mTag.equals(name)) {
			value = text;
		}
	}
}
