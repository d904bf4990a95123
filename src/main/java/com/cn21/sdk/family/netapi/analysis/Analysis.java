/*
 * Base SAX handler for the XML responses: it buffers element text, records the code and message of
 * an <error> block, and hands element names and trimmed text to hooks that subclasses override.
 * parser turns every parse or read failure into FamilyResponseException, and setField copies text
 * into public bean fields by reflection.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML 响应解析基类. 响应含 &lt;error&gt;&lt;code/&gt;&lt;message/&gt;&lt;/error&gt; 时视为失败，
 * 错误信息存于 {@link #_error}；子类在 {@link #onStartElement} / {@link #onEndElement} 中填充结果对象.
 */
public abstract class Analysis extends DefaultHandler {

	/** 服务端返回的错误，成功时为 null */
	public ErrorInfo _error;

	/**
	 * Cleared at every start and end tag, so a parent's text holds only what follows its last
	 * child element.
	 */
	private final StringBuilder mText = new StringBuilder();

	public static class ErrorInfo {
		public String _code;
		public String _message;
	}

	public boolean succeeded() {
		return _error == null;
	}

	/**
	 * 用 analysis 解析输入流，解析结束后（成功或失败）关闭流.
	 */
	public static void parser(Analysis analysis, InputStream is) throws FamilyResponseException {
		// Fields such as _error are not reset here, so a reused handler keeps what it found in an
		// earlier response.
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(is, analysis);
		} catch (SAXException e) {
			throw new FamilyResponseException("Failed to parse response: " + e.getMessage());
		} catch (ParserConfigurationException e) {
			throw new FamilyResponseException("Failed to parse response: " + e.getMessage());
		} catch (IOException e) {
			throw new FamilyResponseException("Failed to read response: " + e.getMessage());
		} finally {
			// Runs on success and on each failure path; a close error is swallowed so it cannot
			// replace the parse outcome.
			try {
				is.close();
			} catch (IOException e) {
				// 关闭失败时流已不可用
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		mText.setLength(0);
		String name = elementName(localName, qName);
		if ("error".equals(name)) {
			_error = new ErrorInfo();
		}
		onStartElement(name);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String name = elementName(localName, qName);
		String text = mText.toString().trim();
		mText.setLength(0);
		// Once set, _error is never cleared, so any later code or message element, even one after
		// </error>, is written into it.
		if (_error != null) {
			if ("code".equals(name)) {
				_error._code = text;
			} else if ("message".equals(name)) {
				_error._message = text;
			}
		}
		onEndElement(name, text);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may split one text node across several calls, so the chunks are appended.
		mText.append(ch, start, length);
	}

	protected void onStartElement(String name) {
	}

	protected void onEndElement(String name, String text) {
	}

	private static String elementName(String localName, String qName) {
		return (localName == null || localName.length() == 0) ? qName : localName;
	}

	/**
	 * 把元素文本写入 bean 中同名的公有字段；没有该字段或文本无法转换时忽略.
	 */
	protected static void setField(Object bean, String name, String text) {
		if (bean == null) {
			return;
		}
		try {
			// getField finds only public fields, inherited ones included, and matches the element
			// name exactly, including case.
			Field field = bean.getClass().getField(name);
			Class<?> type = field.getType();
			if (type == String.class) {
				field.set(bean, text);
			} else if (type == long.class || type == Long.class) {
				// Empty or non-numeric text throws NumberFormatException, which is caught below,
				// so the field keeps its value; for example, <size></size> leaves a long at 0.
				field.set(bean, Long.valueOf(text));
			} else if (type == int.class || type == Integer.class) {
				field.set(bean, Integer.valueOf(text));
			} else if (type == boolean.class || type == Boolean.class) {
				// Only "true" in any case, or "1", gives true; any other text, including empty
				// text, gives false.
				field.set(bean, Boolean.valueOf("true".equalsIgnoreCase(text) || "1".equals(text)));
			} else if (type == double.class || type == Double.class) {
				field.set(bean, Double.valueOf(text));
			}
		} catch (NoSuchFieldException e) {
			// 响应中的其它元素
		} catch (IllegalAccessException e) {
			// 非公有字段
		} catch (NumberFormatException e) {
			// 空值或非数字
		}
	}
}
