/*
 * Holds process-wide settings as public statics. All but the last are non-final, so any code can
 * reassign them at run time.
 */
package com.cn21.ecloud.netapi;

import com.cn21.ecloud.netapi.base.WaitingResponseHandler;

public final class NetApiConstants {
	
	public static boolean DEBUG = false;
	
	public static String cachedSessionId = null;
	public static String cachedAccessToken = null;
	public static String sessionKeyName = "SessionKey";
	
	public static final String RESOLVER_FOR_TRANSFER_CLASS_NAME = WaitingResponseHandler.class.getName();
}
