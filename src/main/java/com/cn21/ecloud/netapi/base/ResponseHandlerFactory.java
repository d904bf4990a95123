/*
 * Creates the StatusCodeHandler named by NetApiConstants.RESOLVER_FOR_TRANSFER_CLASS_NAME through
 * its no-arg constructor. Returns null if the class is missing, cannot be instantiated or cannot
 * be accessed.
 */
package com.cn21.ecloud.netapi.base;

import com.cn21.ecloud.netapi.NetApiConstants;

public class ResponseHandlerFactory {

	public static StatusCodeHandler createStatusCodeHandler() {
		StatusCodeHandler handler = null;
		try {
			handler = (StatusCodeHandler) Class.forName(NetApiConstants.RESOLVER_FOR_TRANSFER_CLASS_NAME).newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return handler;
	}
}
