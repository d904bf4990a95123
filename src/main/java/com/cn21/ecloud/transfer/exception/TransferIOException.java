/*
 * IOException subtype for transfer I/O failures, with or without a message.
 */
package com.cn21.ecloud.transfer.exception;

import java.io.IOException;

public class TransferIOException extends IOException {
	
	public TransferIOException(String message) {
		super(message);
	}
	
	public TransferIOException() {
		super();
	}
}
