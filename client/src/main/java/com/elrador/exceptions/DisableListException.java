/*
 * Specialized RemoteServerException, built with or without a message, that callers can catch apart
 * from its parent type.
 */
package com.elrador.exceptions;

public class DisableListException extends RemoteServerException {
	private static final long serialVersionUID = -1238436713153519263L;

	public DisableListException(String message) {
		super(message);
	}
	
	public DisableListException() {
	}
	

}
