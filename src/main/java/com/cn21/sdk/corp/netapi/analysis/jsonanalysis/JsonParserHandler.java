/*
 * Subclasses override parser(String); the base version ignores the text, so an unextended handler
 * extracts nothing.
 */
package com.cn21.sdk.corp.netapi.analysis.jsonanalysis;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

/**
 * JSON 响应解析基类：Analysis.parser 读出整个响应文本后交给 parser(String).
 */
public class JsonParserHandler {

	public void parser(String json) throws JsonSyntaxException, JSONException {
	}
}
