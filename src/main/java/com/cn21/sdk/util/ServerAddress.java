package com.cn21.sdk.util;

/**
 * The one setting that sends every request to another server: the Java system property
 * "ecloud.server" (scheme://host:port, e.g. http://127.0.0.1:8080). When it is set, a request URL
 * keeps its path and query and takes that scheme, host and port in place of its own. When it is
 * not set, URLs are left as the code names them.
 */
public final class ServerAddress {
	public static final String PROPERTY = "ecloud.server";

	private ServerAddress() {
	}

	public static String apply(String url) {
		String server = System.getProperty(PROPERTY);
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int scheme = url.indexOf("://");
		if (scheme < 0) {
			return url;
		}
		int pathStart = url.indexOf('/', scheme + 3);
		int queryStart = url.indexOf('?', scheme + 3);
		if (pathStart < 0 || (queryStart >= 0 && queryStart < pathStart)) {
			pathStart = queryStart;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return pathStart < 0 ? server : server + url.substring(pathStart);
	}
}
