/*
 * Signals a failed Weibo request, carrying a status message or the wrapped I/O error as cause.
 */
package com.jalvirel.baisi.sinaweibo;

/**
 * A failed Weibo request: a status other than 200, or the I/O error that stopped it.
 */
public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}

	public WeiboException(Throwable cause) {
		super(cause);
	}

}
