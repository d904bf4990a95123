/*
 * Keeps the value of the last <result> element as a Long, or null when its text is not numeric;
 * result elements that end after an error block has started are skipped.
 */
package com.cn21.sdk.family.netapi.analysis;

/**
 * 订购用户包月结果：&lt;result&gt; 元素的数值.
 */
public class OrderEnjoyPackAnalysis extends Analysis {

	public Long result;

	@Override
	protected void onEndElement(String name, String text) {
		if (_error == null && "result".equals(name)) {
			try {
				result = Long.valueOf(text);
			} catch (NumberFormatException e) {
				result = null;
			}
		}
	}
}
