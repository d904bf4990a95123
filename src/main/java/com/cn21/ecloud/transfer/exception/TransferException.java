/*
 * Checked exception for transfer failures; it carries no message.
 */
package com.cn21.ecloud.transfer.exception;

public class TransferException extends Exception {

	public TransferException() {
		super();
	} 
}
