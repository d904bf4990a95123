/*
 * parseLastChange runs the analysis XML parser over a response and returns its LastChange only on
 * success, or null on failure or exception; formatDuration turns seconds into zero-padded h:mm:ss
 * text.
 */
package com.cn21.ecloud.utils;

import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.LastChange;

public class LastChangeParser {
	public static LastChange parseLastChange(String rsp) {
		LastChange parsed = null;
		try {
			com.cn21.ecloud.analysis.LastChangeParser parser = new com.cn21.ecloud.analysis.LastChangeParser();
			XmlParser.parser(parser, rsp);
			if (parser.succeeded()) {
				parsed = parser.lastChange;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return parsed;
	}

	/**
	 * Example: 3725 gives 01:02:05; hours are not capped, so 36000 gives 10:00:00.
	 */
	public static String formatDuration(long duration) {
		long hour = duration / 3600;
		duration %= 3600;
		long minute = duration / 60;
		duration %= 60;
		long second = duration;
		return (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "")
				+ minute + ":" + (second < 10 ? "0" : "") + second;
	}
}
