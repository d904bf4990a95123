package com.cn21.push.util;

/**
 * Key under which the package name of a pub account's app is cached.
 */
public class PubIdKeys {

	public static String forPubId(String pubId) {
		return "KEY_PUBID_" + pubId;
	}
}
