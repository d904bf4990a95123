/*
 * A checked exception for network failures that offers the standard constructors, taking a
 * message, a cause, both or neither.
 */
package com.cn21.ecloud.base;

public class NetWorkException extends Exception{

	private static final long serialVersionUID = 1L;

	public NetWorkException() {
		super();
	}

	public NetWorkException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public NetWorkException(String detailMessage) {
		super(detailMessage);
	}

	public NetWorkException(Throwable throwable) {
		super(throwable);
	}

}
