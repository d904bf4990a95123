/*
 * Turns read and parse failures into CorpResponseException. Read errors carry the
 * InputStreamReadError code, and parse errors carry only a message. The JSON path buffers the
 * whole body as UTF-8 text before the handler sees it, while XML is streamed straight into SAX.
 * Results stay in the handler object for the caller to read.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonParserHandler;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 响应解析入口：JSON 响应交给 JsonParserHandler，XML 响应交给 SAX handler. 解析结束后（成功或失败）
 * 关闭流；流为 null 时不解析.
 */
public final class Analysis {

	private Analysis() {
	}

	/**
	 * A null stream returns without touching the handler, so it keeps its initial state and no
	 * exception is raised.
	 */
	public static void parser(JsonParserHandler handler, InputStream is) throws CorpResponseException {
		if (is == null) {
			return;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Copies 4096-byte chunks until read returns -1, so memory grows with the size of the
			// response.
			byte[] buffer = new byte[4096];
			int count;
			while ((count = is.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			// Decoding only after every byte is read keeps a multibyte character that spans two
			// chunks intact.
			handler.parser(out.toString("UTF-8"));
		} catch (IOException e) {
			throw new CorpResponseException(CorpResponseException.InputStreamReadError,
					"Failed to read response: " + e.getMessage());
		} catch (JSONException e) {
			// org.json and Gson syntax errors become the same message-only exception. Other
			// runtime exceptions pass through unchanged, yet finally still closes the stream.
			throw new CorpResponseException("Failed to parse response: " + e.getMessage());
		} catch (JsonParseException e) {
			throw new CorpResponseException("Failed to parse response: " + e.getMessage());
		} finally {
			closeQuietly(is);
		}
	}

	public static void parser(DefaultHandler handler, InputStream is) throws CorpResponseException {
		if (is == null) {
			return;
		}
		try {
			// A new factory and parser are made on each call, so concurrent calls share no parser
			// state.
			SAXParserFactory.newInstance().newSAXParser().parse(is, handler);
		} catch (IOException e) {
			throw new CorpResponseException(CorpResponseException.InputStreamReadError,
					"Failed to read response: " + e.getMessage());
		} catch (SAXException e) {
			throw new CorpResponseException("Failed to parse response: " + e.getMessage());
		} catch (ParserConfigurationException e) {
			throw new CorpResponseException("Failed to parse response: " + e.getMessage());
		} finally {
			closeQuietly(is);
		}
	}

	/**
	 * Close errors are ignored so they cannot replace the parse result or the exception already
	 * thrown.
	 */
	private static void closeQuietly(InputStream is) {
		try {
			is.close();
		} catch (IOException e) {
			// 关闭失败时流已不可用
		}
	}
}
